// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.nucleo;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * An application on the framework: its texts, its actions and the one open project.
 */
public abstract class JeAplicacion {
    private final Properties recursos = new Properties();
    private final Map<String, Action> acciones = new HashMap<>();
    private JeProyecto proyecto;

    /** @param archivoRecursos the application's texts, a .properties bundle on the class path */
    public JeAplicacion(String archivoRecursos) {
        try (InputStream in = JeAplicacion.class.getResourceAsStream("/" + archivoRecursos + ".properties")) {
            recursos.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException ex) {
            throw new IllegalStateException("No bundle " + archivoRecursos, ex);
        }
        acciones.put("guardar", accion(() -> guardar()));
        acciones.put("cerrarProyecto", accion(() -> cerrarProyecto()));
    }

    /** Creates the application's project, empty, for a file about to be read. */
    protected abstract JeProyecto crearProyecto();

    public String getRecurso(String clave) {
        return recursos.getProperty(clave, clave);
    }

    public Action getAccion(String nombre) {
        return acciones.get(nombre);
    }

    protected void putAccion(String nombre, Tarea tarea) {
        acciones.put(nombre, accion(tarea));
    }

    public JeProyecto getProyecto() {
        return proyecto;
    }

    /** Closes the open project and reads the file into a new one. */
    public JeProyecto abrir(File archivo) throws Exception {
        cerrarProyecto();
        JeProyecto nuevo = crearProyecto();
        nuevo.leer(archivo);
        proyecto = nuevo;
        proyectoCambiado();
        return nuevo;
    }

    /** Saves the open project to its file. */
    public void guardar() throws Exception {
        if (proyecto != null)
            proyecto.guardar();
    }

    public void cerrarProyecto() {
        proyecto = null;
        proyectoCambiado();
    }

    /** Called when a project is opened or closed. */
    protected void proyectoCambiado() {
    }

    /** Shows an error to the user; without a window it is logged. */
    protected void error(Exception ex) {
        Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
    }

    /** Work of an action, which may fail. */
    public interface Tarea {
        void ejecutar() throws Exception;
    }

    private Action accion(Tarea tarea) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    tarea.ejecutar();
                } catch (Exception ex) {
                    error(ex);
                }
            }
        };
    }
}
