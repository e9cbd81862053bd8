// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

public class JePropiedadInt extends JePropiedad {
    private int valor;

    public JePropiedadInt(String nombre, JeEntidad entidad, int valor) {
        super(nombre, entidad);
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
        cambiada();
    }

    @Override
    public void setTexto(String texto) {
        setValor(Integer.parseInt(texto.trim()));
    }

    @Override
    public String toString() {
        return Integer.toString(valor);
    }
}
