// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

public class JePropiedadString extends JePropiedad {
    private String valor;

    public JePropiedadString(String nombre, JeEntidad entidad, String valor) {
        super(nombre, entidad);
        this.valor = valor;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
        cambiada();
    }

    @Override
    public void setTexto(String texto) {
        setValor(texto);
    }

    @Override
    public String toString() {
        return valor;
    }
}
