// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.propiedad;

import jEner.gui.JeUtil;
import jEner.nucleo.JeEntidad;

public class JePropiedadFloat extends JePropiedad {
    private float valor;
    private String formato;

    public JePropiedadFloat(String nombre, JeEntidad entidad, float valor) {
        super(nombre, entidad);
        this.valor = valor;
    }

    public float getValor() {
        return valor;
    }

    public void setValor(float valor) {
        this.valor = valor;
        cambiada();
    }

    /** A DecimalFormat pattern for the shown text, with '.' as decimal separator; "0.###" by default. */
    public void setFormato(String formato) {
        this.formato = formato;
    }

    @Override
    public void setTexto(String texto) {
        setValor(Float.parseFloat(texto.trim()));
    }

    @Override
    public String getTexto() {
        return Float.toString(valor);
    }

    @Override
    public String toString() {
        return JeUtil.formatear(valor, formato == null ? "0.###" : formato, '.');
    }
}
