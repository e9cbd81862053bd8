// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.nucleo;

import jEner.gui.JeVentana;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * An application on the framework: its texts, its actions, the one open project and, once shown,
 * its window.
 */
public abstract class JeAplicacion {
    private final Properties recursos;
    private final Map<String, Action> acciones = new HashMap<>();
    private JeProyecto proyecto;
    private JeVentana ventana;

    /** @param archivoRecursos the application's texts, a .properties bundle on the class path */
    public JeAplicacion(String archivoRecursos) {
        recursos = JeEntidad.cargarRecursos(archivoRecursos);
        acciones.put("abrir", accion(() -> elegirArchivo()));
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

    public JeProyecto getProyecto() {
        return proyecto;
    }

    /** Reads the file into a new project, which then takes the open one's place. */
    public JeProyecto abrir(File archivo) throws Exception {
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

    /** Makes the window and shows it. */
    public void mostrar() {
        ventana = new JeVentana(this);
        ventana.setLocationRelativeTo(null);
        ventana.setVisible(true);
    }

    /** The application's own views of an entity, added after its properties and its page. */
    public void addVistas(JeEntidad entidad, Map<String, Callable<JComponent>> vistas) {
    }

    private void proyectoCambiado() {
        if (ventana != null)
            ventana.actualizar();
    }

    private void elegirArchivo() throws Exception {
        JFileChooser selector = new JFileChooser(new File("."));
        selector.setFileFilter(new FileNameExtensionFilter(getRecurso("proyectos"), "xml"));
        if (selector.showOpenDialog(ventana) == JFileChooser.APPROVE_OPTION)
            abrir(selector.getSelectedFile());
    }

    /** Shows an error to the user in a dialog where there is a window, and logs it. */
    public void error(Exception ex) {
        Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        if (ventana != null)
            JOptionPane.showMessageDialog(ventana, ex.getLocalizedMessage(), getRecurso("error"), JOptionPane.ERROR_MESSAGE);
    }

    /** Work of an action, which may fail. */
    private interface Tarea {
        void ejecutar() throws Exception;
    }

    private Action accion(Tarea tarea) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    if (ventana != null)
                        ventana.terminarEdicion();
                    tarea.ejecutar();
                } catch (Exception ex) {
                    error(ex);
                }
            }
        };
    }
}
