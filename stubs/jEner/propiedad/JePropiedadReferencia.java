// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.propiedad;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;

import java.util.List;

/** A reference to another entity of the project; the project file keeps its name. */
public class JePropiedadReferencia extends JePropiedad {
    private JeEntidad valor;
    private JeProyecto proyecto;
    private Class<?> clase = JeEntidad.class;

    public JePropiedadReferencia(String nombre, JeEntidad entidad) {
        super(nombre, entidad);
    }

    public JeEntidad getValor() {
        return valor;
    }

    public void setValor(JeEntidad valor) {
        this.valor = valor;
        cambiada();
    }

    public void setProyecto(JeProyecto proyecto) {
        this.proyecto = proyecto;
    }

    /** Only entities of this class can be referenced. */
    public void setClase(Class<?> clase) {
        this.clase = clase;
    }

    /** The entities of the project that can be referenced, in project order. */
    public List<JeEntidad> getCandidatos() {
        return proyecto.getEntidadClase(clase);
    }

    /** Sets the candidate with this name, or none for an empty text. */
    @Override
    public void setTexto(String texto) {
        JeEntidad encontrada = null;
        for (JeEntidad candidato : getCandidatos())
            if (candidato.toString().equals(texto))
                encontrada = candidato;
        if (encontrada == null && !texto.isEmpty())
            throw new IllegalArgumentException(getNombre() + ": no entity " + texto);
        setValor(encontrada);
    }

    @Override
    public String toString() {
        return valor == null ? "" : valor.toString();
    }
}
