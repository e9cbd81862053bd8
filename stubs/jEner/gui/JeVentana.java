// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.gui;

import jEner.archivo.JeArchivoTxt;
import jEner.nucleo.JeAplicacion;
import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadReferencia;

import java.awt.Component;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The window of an application: its menu, the open project and its entities in a list, and the
 * views of the selected one, each built anew when it is shown so that it follows the edits.
 */
public class JeVentana extends JFrame {
    private final JeAplicacion aplicacion;
    private final JMenu menu = new JMenu();
    private final DefaultListModel<JeEntidad> entidades = new DefaultListModel<>();
    private final JList<JeEntidad> lista = new JList<>(entidades);
    private final JTabbedPane vistas = new JTabbedPane();
    private final List<Callable<JComponent>> contenidos = new ArrayList<>();
    /** The property table last made. */
    private JTable tablaActual;

    public JeVentana(JeAplicacion aplicacion) {
        super(aplicacion.getRecurso("titulo"));
        this.aplicacion = aplicacion;
        JMenuBar barra = new JMenuBar();
        barra.add(menu);
        setJMenuBar(barra);
        lista.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object valor, int i, boolean elegida, boolean foco) {
                super.getListCellRendererComponent(l, valor, i, elegida, foco);
                setIcon(((JeEntidad) valor).getIcono());
                return this;
            }
        });
        lista.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting())
                mostrarEntidad(lista.getSelectedValue());
        });
        vistas.addChangeListener(e -> mostrarVista());
        JSplitPane division = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(lista), vistas);
        division.setDividerLocation(260);
        add(division);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(1200, 800);
        actualizar();
    }

    /** Shows the open project, its menu items and its entities, or nothing once it is closed. */
    public void actualizar() {
        menu.removeAll();
        menu.setText(aplicacion.getRecurso("archivo"));
        JMenuItem abrir = new JMenuItem(aplicacion.getAccion("abrir"));
        abrir.setText(aplicacion.getRecurso("abrir"));
        menu.add(abrir);
        entidades.clear();
        JeProyecto proyecto = aplicacion.getProyecto();
        setTitle(aplicacion.getRecurso("titulo") + (proyecto == null ? "" : " - " + proyecto));
        if (proyecto == null)
            return;
        for (JMenuItem item : proyecto.getMenu())
            menu.add(item);
        entidades.addElement(proyecto);
        for (int i = 0; i < proyecto.getNumEntidades(); i++)
            entidades.addElement(proyecto.getEntidad(i));
        lista.setSelectedIndex(0);
    }

    /** Sets the value typed in a cell of the property table and not yet confirmed. */
    public void terminarEdicion() {
        if (tablaActual != null && tablaActual.isEditing())
            tablaActual.getCellEditor().stopCellEditing();
    }

    private void mostrarEntidad(JeEntidad entidad) {
        terminarEdicion();
        contenidos.clear();
        vistas.removeAll();
        if (entidad == null)
            return;
        Map<String, Callable<JComponent>> nuevas = new LinkedHashMap<>();
        nuevas.put(aplicacion.getRecurso("propiedades"), () -> tablaPropiedades(entidad));
        try {
            if (entidad.getHtml() != null)
                nuevas.put(aplicacion.getRecurso("pagina"), () -> paginaHtml(entidad.getHtml()));
        } catch (Exception ex) {
            aplicacion.error(ex);
        }
        aplicacion.addVistas(entidad, nuevas);
        contenidos.addAll(nuevas.values());
        for (String titulo : nuevas.keySet())
            vistas.addTab(titulo, new JPanel());
    }

    private void mostrarVista() {
        terminarEdicion();
        int i = vistas.getSelectedIndex();
        if (i < 0 || i >= contenidos.size())
            return;
        try {
            vistas.setComponentAt(i, contenidos.get(i).call());
        } catch (Exception ex) {
            aplicacion.error(ex);
        }
    }

    /** An HTML page as written to its file, its stylesheet taken from the folder beside it. */
    public static JComponent paginaHtml(JeArchivoTxt html) throws Exception {
        HTMLEditorKit kit = new HTMLEditorKit();
        HTMLDocument documento = (HTMLDocument) kit.createDefaultDocument();
        documento.setBase(html.getArchivo().getAbsoluteFile().getParentFile().toURI().toURL());
        documento.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        try (Reader lector = Files.newBufferedReader(html.getArchivo().toPath(), html.getCharset())) {
            kit.read(lector, documento, 0);
        }
        JEditorPane pagina = new JEditorPane();
        pagina.setEditable(false);
        pagina.setEditorKit(kit);
        pagina.setDocument(documento);
        return new JScrollPane(pagina);
    }

    /** The entity's properties: numbers and text typed, booleans ticked, lists and references chosen. */
    private JComponent tablaPropiedades(JeEntidad entidad) {
        List<JePropiedad> propiedades = entidad.getPropiedades();
        AbstractTableModel modelo = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return propiedades.size();
            }

            @Override
            public int getColumnCount() {
                return 2;
            }

            @Override
            public String getColumnName(int columna) {
                return aplicacion.getRecurso(columna == 0 ? "propiedad" : "valor");
            }

            @Override
            public boolean isCellEditable(int fila, int columna) {
                return columna == 1 && propiedades.get(fila).isEditable();
            }

            @Override
            public Object getValueAt(int fila, int columna) {
                JePropiedad propiedad = propiedades.get(fila);
                if (columna == 0)
                    return entidad.getEtiqueta(propiedad);
                if (propiedad instanceof JePropiedadBoolean)
                    return ((JePropiedadBoolean) propiedad).getValor();
                return propiedad.toString();
            }

            @Override
            public void setValueAt(Object valor, int fila, int columna) {
                JePropiedad propiedad = propiedades.get(fila);
                try {
                    if (propiedad instanceof JePropiedadBoolean)
                        ((JePropiedadBoolean) propiedad).setValor((Boolean) valor);
                    else if (propiedad instanceof JePropiedadList)
                        ((JePropiedadList) propiedad).setValor(((JePropiedadList) propiedad).getValorOpcion((String) valor));
                    else if (!propiedad.toString().equals(valor)) // the shown text may be rounded
                        propiedad.setTexto((String) valor);
                } catch (RuntimeException ex) {
                    aplicacion.error(new IllegalArgumentException(aplicacion.getRecurso("valorNoValido") + " "
                            + entidad.getEtiqueta(propiedad) + ": " + valor, ex));
                }
                // A change may change other properties of the entity.
                fireTableDataChanged();
            }
        };
        JTable tabla = new JTable(modelo) {
            @Override
            public TableCellRenderer getCellRenderer(int fila, int columna) {
                if (columna == 1 && propiedades.get(fila) instanceof JePropiedadBoolean)
                    return getDefaultRenderer(Boolean.class);
                return super.getCellRenderer(fila, columna);
            }

            @Override
            public TableCellEditor getCellEditor(int fila, int columna) {
                JePropiedad propiedad = propiedades.get(fila);
                if (propiedad instanceof JePropiedadBoolean)
                    return getDefaultEditor(Boolean.class);
                if (propiedad instanceof JePropiedadList)
                    return new DefaultCellEditor(new JComboBox<>(((JePropiedadList) propiedad).getOpciones()));
                if (propiedad instanceof JePropiedadReferencia) {
                    JComboBox<String> opciones = new JComboBox<>();
                    opciones.addItem("");
                    for (JeEntidad candidato : ((JePropiedadReferencia) propiedad).getCandidatos())
                        opciones.addItem(candidato.toString());
                    return new DefaultCellEditor(opciones);
                }
                return super.getCellEditor(fila, columna);
            }
        };
        tablaActual = tabla;
        return new JScrollPane(tabla);
    }
}
