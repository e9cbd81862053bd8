// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.nucleo;

import jEner.archivo.JeArchivoTxt;
import jEner.propiedad.JePropiedad;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;

import javax.swing.ImageIcon;

/** A named element of a project that holds properties. */
public class JeEntidad {
    private final JeProyecto proyecto;
    private final List<JePropiedad> propiedades = new ArrayList<>();
    private final Properties etiquetas = new Properties();
    private String nombre = "";
    private ImageIcon icono;

    public JeEntidad(JeProyecto proyecto) {
        this.proyecto = proyecto == null ? (JeProyecto) this : proyecto;
    }

    public JeProyecto getProyecto() {
        return proyecto;
    }

    /** Loads the labels of the properties from a .properties bundle on the class path. */
    public void addArchivoRecursos(String recurso) {
        etiquetas.putAll(cargarRecursos(recurso));
    }

    /** Reads a .properties bundle, in UTF-8, from the class path. */
    static Properties cargarRecursos(String recurso) {
        InputStream in = JeEntidad.class.getResourceAsStream("/" + recurso + ".properties");
        if (in == null)
            throw new MissingResourceException("No bundle " + recurso, JeEntidad.class.getName(), recurso);
        Properties recursos = new Properties();
        try (InputStreamReader lector = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            recursos.load(lector);
        } catch (IOException ex) {
            throw new MissingResourceException(ex.getMessage(), JeEntidad.class.getName(), recurso);
        }
        return recursos;
    }

    /** The label of a property, its name where no bundle gives one. */
    public String getEtiqueta(JePropiedad propiedad) {
        return etiquetas.getProperty(propiedad.getNombre(), propiedad.getNombre());
    }

    public ImageIcon getIcono() {
        return icono;
    }

    public void setIcono(ImageIcon icono) {
        this.icono = icono;
    }

    public void addPropiedad(JePropiedad propiedad) {
        propiedades.add(propiedad);
    }

    public JePropiedad getPropiedad(String nombre) {
        for (JePropiedad propiedad : propiedades)
            if (propiedad.getNombre().equals(nombre))
                return propiedad;
        return null;
    }

    public List<JePropiedad> getPropiedades() {
        return propiedades;
    }

    /** Called after every change of one of its properties; marks the project unsaved. */
    public void propiedadCambiada(JePropiedad propiedad) {
        proyecto.setGuardado(false);
    }

    /** The entity's page, or null where it has none. */
    public JeArchivoTxt getHtml() throws Exception {
        return null;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
