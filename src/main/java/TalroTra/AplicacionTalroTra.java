package TalroTra;

import TalroTra.componentes.Bomba;
import TalroTra.componentes.Caldera;
import TalroTra.componentes.ComponenteOriginal;
import TalroTra.componentes.EquipoIdeal;
import TalroTra.componentes.Espacio;
import TalroTra.componentes.PlantaEnfriadora;
import TalroTra.componentes.Sistema;
import TalroTra.componentes.SistemaVentilacion;
import TalroTra.componentes.TorreRefrigeracion;

import jEner.archivo.JeArchivoTxt;
import jEner.gui.JeVentana;
import jEner.nucleo.JeAplicacion;
import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadList;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Aplicación TalroTra: abre proyectos TalroTra y muestra sus informes, gráficas y la tabla de
 * componentes del caso original.
 */
public class AplicacionTalroTra extends JeAplicacion {
    /**
     * Class of the components shown for each entry of ProyectoTalroTra.FILTRO_COMP_ORIGINALES, in
     * the same order; "Todos" shows every original component.
     */
    private static final Class<?>[] CLASES_FILTRO = {ComponenteOriginal.class, PlantaEnfriadora.class, Caldera.class,
        Bomba.class, TorreRefrigeracion.class, Sistema.class, Espacio.class, EquipoIdeal.class, SistemaVentilacion.class};
    private static final String[] COLUMNAS = {"Nombre", "Tipo", "Activo", "Energía final (kWh)", "Energía primaria (kWh)", "Emisiones (kg CO2)"};
    /** Property shown in each column; the first column is the component's name. */
    private static final String[] PROPIEDADES = {null, "tipo", "activo", "enerFinAnu", "enerPriAnu", "emisionesAnu"};
    private static final int COLUMNA_ACTIVO = 2;

    /** Components in the table of original components, as the filter last chose them. */
    final List<JeEntidad> compOriginales = new ArrayList<>();
    /** The table of original components; its activo column switches a component off or on. */
    final AbstractTableModel tablaCompOriginales = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return compOriginales.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNAS.length;
        }

        @Override
        public String getColumnName(int columna) {
            return COLUMNAS[columna];
        }

        @Override
        public Class<?> getColumnClass(int columna) {
            return columna == COLUMNA_ACTIVO ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int fila, int columna) {
            return columna == COLUMNA_ACTIVO;
        }

        @Override
        public Object getValueAt(int fila, int columna) {
            JeEntidad componente = compOriginales.get(fila);
            if (columna == 0)
                return componente.toString();
            if (columna == COLUMNA_ACTIVO)
                return ((JePropiedadBoolean) componente.getPropiedad("activo")).getValor();
            return componente.getPropiedad(PROPIEDADES[columna]).toString();
        }

        @Override
        public void setValueAt(Object valor, int fila, int columna) {
            ((JePropiedadBoolean) compOriginales.get(fila).getPropiedad("activo")).setValor((Boolean) valor);
            fireTableCellUpdated(fila, columna);
        }
    };

    public AplicacionTalroTra() {
        super("TalroTra/AplicacionTalroTra");
    }

    @Override
    protected JeProyecto crearProyecto() {
        return new ProyectoTalroTra(this);
    }

    /**
     * Fills the table of original components with those of the class that the project's filter
     * names, or with all of them for "Todos".
     * @param proyecto Proyecto cuyos componentes se muestran.
     */
    public void cargarTablaCompOriginales(ProyectoTalroTra proyecto) {
        int filtro = ((JePropiedadList) proyecto.getPropiedad("filtroCompOriginales")).getValor();
        compOriginales.clear();
        compOriginales.addAll(proyecto.getEntidadClase(CLASES_FILTRO[filtro]));
        tablaCompOriginales.fireTableDataChanged();
    }

    /**
     * The project's views: its report, the annual and the monthly results with their charts, the
     * rating, and the table of original components with its filter.
     */
    @Override
    public void addVistas(JeEntidad entidad, Map<String, Callable<JComponent>> vistas) {
        if (!(entidad instanceof ProyectoTalroTra))
            return;
        ProyectoTalroTra proyecto = (ProyectoTalroTra) entidad;
        vistas.put("Proyecto", () -> JeVentana.paginaHtml(proyecto.getInformeProyecto()));
        vistas.put("Resultados anuales", () -> conGrafica(proyecto.getInformeAno(), proyecto.getGraficaAno().getPanel()));
        vistas.put("Resultados mensuales", () -> conGrafica(proyecto.getInformeMes(), proyecto.getGraficaMes().getPanel()));
        vistas.put("Calificación", () -> JeVentana.paginaHtml(proyecto.getInformeCalificacion()));
        vistas.put("Componentes originales", () -> vistaCompOriginales(proyecto));
    }

    private static JComponent conGrafica(JeArchivoTxt informe, JComponent grafica) throws Exception {
        JSplitPane vista = new JSplitPane(JSplitPane.VERTICAL_SPLIT, JeVentana.paginaHtml(informe), grafica);
        vista.setResizeWeight(0.4);
        return vista;
    }

    /** The table of original components under a choice of the project's filter. */
    private JComponent vistaCompOriginales(ProyectoTalroTra proyecto) {
        JePropiedadList filtro = (JePropiedadList) proyecto.getPropiedad("filtroCompOriginales");
        JComboBox<String> eleccion = new JComboBox<>(filtro.getOpciones());
        eleccion.setSelectedIndex(filtro.getValor());
        eleccion.addActionListener(e -> filtro.setValor(eleccion.getSelectedIndex()));
        cargarTablaCompOriginales(proyecto);
        JPanel vista = new JPanel(new BorderLayout());
        vista.add(eleccion, BorderLayout.NORTH);
        vista.add(new JScrollPane(new JTable(tablaCompOriginales)), BorderLayout.CENTER);
        return vista;
    }

    /**
     * Shows the window and opens the project file given as argument, if any.
     * @param args Archivo de proyecto, opcional.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            AplicacionTalroTra aplicacion = new AplicacionTalroTra();
            aplicacion.mostrar();
            if (args.length > 0) {
                try {
                    aplicacion.abrir(new File(args[0]));
                } catch (Exception ex) {
                    aplicacion.error(ex);
                }
            }
        });
    }
}
