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

import jEner.nucleo.JeAplicacion;
import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadList;

import java.util.ArrayList;
import java.util.List;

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
}
