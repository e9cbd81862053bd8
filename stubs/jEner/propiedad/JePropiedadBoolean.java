// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

public class JePropiedadBoolean extends JePropiedad {
    private boolean valor;

    public JePropiedadBoolean(String nombre, JeEntidad entidad, boolean valor) {
        super(nombre, entidad);
        this.valor = valor;
    }

    public boolean getValor() {
        return valor;
    }

    public void setValor(boolean valor) {
        this.valor = valor;
        cambiada();
    }

    @Override
    public void setTexto(String texto) {
        setValor(Boolean.parseBoolean(texto.trim()));
    }

    @Override
    public String toString() {
        return Boolean.toString(valor);
    }
}
