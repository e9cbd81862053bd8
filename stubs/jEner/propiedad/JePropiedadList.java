// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

import java.util.Arrays;

/** A choice among options; its value is the index of the chosen option. */
public class JePropiedadList extends JePropiedad {
    private int valor;
    private String[] opciones;

    public JePropiedadList(String nombre, JeEntidad entidad, int valor, String[] opciones) {
        super(nombre, entidad);
        if (valor < 0 || valor >= opciones.length)
            throw new IllegalArgumentException(nombre + ": no option " + valor);
        this.valor = valor;
        this.opciones = opciones;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
        cambiada();
    }

    public String[] getOpciones() {
        return opciones;
    }

    /** New options change the chosen one's text, so the owner is told as for a new value. */
    public void setOpciones(String[] opciones) {
        this.opciones = opciones;
        cambiada();
    }

    /** The index of the named option, -1 when there is none. */
    public int getValorOpcion(String opcion) {
        return Arrays.asList(opciones).indexOf(opcion);
    }

    @Override
    public void setTexto(String texto) {
        setValor(Integer.parseInt(texto.trim()));
    }

    @Override
    public String getTexto() {
        return Integer.toString(valor);
    }

    @Override
    public String toString() {
        return valor >= 0 && valor < opciones.length ? opciones[valor] : "";
    }
}
