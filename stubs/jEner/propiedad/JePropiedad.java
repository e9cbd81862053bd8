// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

/**
 * A named value of an entity. Every set, by code, by the window or by reading a file, tells the
 * owner through propiedadCambiada.
 */
public abstract class JePropiedad {
    private final String nombre;
    private final JeEntidad entidad;
    private boolean editable = true;
    private boolean guardable = true;

    protected JePropiedad(String nombre, JeEntidad entidad) {
        this.nombre = nombre;
        this.entidad = entidad;
    }

    public String getNombre() {
        return nombre;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isGuardable() {
        return guardable;
    }

    public void setGuardable(boolean guardable) {
        this.guardable = guardable;
    }

    /** Sets the value from its text, as the project file and the window give it. */
    public abstract void setTexto(String texto);

    /** The text the project file keeps. */
    public String getTexto() {
        return toString();
    }

    protected void cambiada() {
        entidad.propiedadCambiada(this);
    }
}
