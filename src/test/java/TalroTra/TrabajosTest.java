/*
 * Drives AplicacionTalroTra end to end from a project text: each test writes EDIFICIO, or a
 * smaller text, to a file in its own temporary folder through the ArchivoDePrueba helpers and
 * opens it with the test's application. The tests then check totals, ratings, HTML reports, chart
 * datasets, the menu and views, the table model aplicacion.tablaCompOriginales and the effect of
 * edits. That table follows the filter property of the project last opened, so a project must be
 * opened before the table is read. The expected numbers are traced in the comments from the values
 * in EDIFICIO.
 */
package TalroTra;

import static TalroTra.ArchivoDePrueba.abrir;
import static TalroTra.ArchivoDePrueba.entidad;
import static TalroTra.ArchivoDePrueba.propiedades;
import static TalroTra.ArchivoDePrueba.texto;
import static TalroTra.ArchivoDePrueba.valor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadInt;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadReferencia;
import jEner.propiedad.JePropiedadString;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each thing the program does, each opening a project file through the application.
 */
class TrabajosTest {
    /**
     * One component of each kind, a fuel, a group, an additional component, an hourly-data entry
     * and an unknown type. Floor area 100 m2; electricity 2 kWh and 0.5 kg CO2 per kWh, the fuel
     * 1.5 and 0.2. Electricity: 1000 + 100 + 200 + 300 + 100 + 50 + 300 + 100 = 2150 kWh; fuel:
     * 400 + 1000 = 1400 kWh.
     */
    static final String EDIFICIO = propiedades("areaSuelo=100 coefPriElec=2 coefEmiElec=0.5 emisRefTot=20.5 ePriRefTot=100 emisRefIlu=3")
        + "<nombreProyOriginal>A &amp; B</nombreProyOriginal>"
        + entidad("Combustible", "Gas", "coefPri=1.5 coefEmi=0.2")
        + entidad("PlantaEnfriadora", "Enfriadora", "combustible=Gas conPrfElec_6=1000 conPrcComb_0=400")
        + entidad("Caldera", "Caldera", "combustible=Gas demCal_0=300 demACS_0=100 conComb_0=1000")
        + entidad("Bomba", "Bomba", "conElec_0=100")
        + entidad("TorreRefrigeracion", "Torre", "conElec_6=200")
        + entidad("Sistema", "Sistema", "sistemaESTO2=AUTONOMO conPrfElec_6=300 conTra_0=100")
        + entidad("SistemaVentilacion", "Ventilacion", "conVI_0=30 conVI_6=10 conTra_0=50 nhFunVen_0=200 nhFunVen_6=100")
        + entidad("Espacio", "Espacio", "nPersonas=0.2 areaSuelo=100 conIlu_0=300")
        + entidad("EquipoIdeal", "Equipo", "conRef_6=50 conCal_0=50")
        + entidad("Zona", "Zona", "")
        + entidad("GrupoEntidades", "Grupo", "")
        + entidad("ComponenteAdicional", "Mejora", "eFinIlu=-100 ePriIlu=-200 emisIlu=-50")
        + entidad("DatoHorario", "Dato", "componente=Enfriadora variable=3")
        + entidad("Desconocido", "Ignorado", "");

    /**
     * JUnit gives each test a new empty folder and removes it afterwards, so files written by one
     * test are never read by another.
     */
    @TempDir
    Path carpeta;
    /**
     * JUnit 5 builds a new test object for each test method by default, so each test has its own
     * application, open project and table model.
     */
    final AplicacionTalroTra aplicacion = new AplicacionTalroTra();

    ProyectoTalroTra abrirEdificio() throws Exception {
        // The name carries two dots; abrirProyecto expects the project to be called Obra all the
        // same.
        return abrir(aplicacion, carpeta.resolve("Obra.v2.xml"), EDIFICIO);
    }

    /**
     * The window shows the project's menu items and, for the project, the program's own views;
     * without a display the frame itself is not made, so the views are built as it builds them.
     */
    @Test
    void arrancarPrograma() throws Exception {
        ProyectoTalroTra p = abrirEdificio();
        List<String> menu = new ArrayList<>();
        // Item texts are collected in menu order, so the assertion below checks both the items and
        // their order.
        for (JMenuItem item : p.getMenu())
            menu.add(item.getText());
        assertEquals(List.of("Guardar", "Cerrar proyecto"), menu);
        // The second item must use the application's own close action, the one cerrarProyecto
        // triggers directly.
        assertEquals(aplicacion.getAccion("cerrarProyecto"), p.getMenu().get(1).getAction());
        Map<String, Callable<JComponent>> vistas = new LinkedHashMap<>();
        // The LinkedHashMap keeps the order in which addVistas put the views, which is the order
        // the next assertion expects.
        aplicacion.addVistas(p, vistas);
        assertEquals(List.of("Proyecto", "Resultados anuales", "Resultados mensuales", "Calificación", "Componentes originales"),
            new ArrayList<>(vistas.keySet()));
        // Each view is built once here, so any view that throws while being built fails the test.
        for (Callable<JComponent> vista : vistas.values())
            assertNotNull(vista.call());
        // The filter above the table of original components sets the project's filter.
        JComboBox<?> filtro = (JComboBox<?>) ((JPanel) vistas.get("Componentes originales").call()).getComponent(0);
        // Calderas is option 2 of the filter, and only the entity Caldera is of that kind, hence a
        // single row.
        filtro.setSelectedItem("Calderas");
        assertEquals(2, ((JePropiedadList) p.getPropiedad("filtroCompOriginales")).getValor());
        assertEquals(1, aplicacion.tablaCompOriginales.getRowCount());
        Map<String, Callable<JComponent>> vistasComponente = new LinkedHashMap<>();
        // For a component rather than the project, the application adds no views of its own.
        aplicacion.addVistas(entidad(p, "Caldera"), vistasComponente);
        assertTrue(vistasComponente.isEmpty());
    }

    @Test
    void abrirProyecto() throws Exception {
        ProyectoTalroTra p = abrirEdificio();
        assertEquals("Obra", p.toString());
        // EDIFICIO declares 14 entities; 13 are expected, so the entity of unknown type
        // Desconocido is not kept.
        assertEquals(13, p.getNumEntidades());
        // A file named Obra with no extension gives the same project name as Obra.v2.xml.
        assertEquals("Obra", abrir(aplicacion, carpeta.resolve("Obra"), EDIFICIO).toString());
        // Final 2150 + 1400 = 3550 kWh; primary 2 x 2150 + 1.5 x 1400 = 6400; emissions
        // 0.5 x 2150 + 0.2 x 1400 = 1355 kg; over 100 m2.
        assertEquals(35.5f, p.eFinOriTot.getValor(), 1e-3f);
        assertEquals(64f, p.ePriOriTot.getValor(), 1e-3f);
        assertEquals(13.55f, p.emisOriTot.getValor(), 1e-3f);
        // The additional component takes 100 kWh, 200 kWh and 50 kg off.
        assertEquals(34.5f, p.eFinModTot.getValor(), 1e-3f);
        // Primary energy drops from 6400 to 6200 kWh because of the additional component's -200,
        // and 6200 / 100 m2 = 62.
        assertEquals(62f, p.ePriModTot.getValor(), 1e-3f);
        assertEquals(13.05f, p.emisModTot.getValor(), 1e-3f);
        // 13.55 / 20.5 = 0.66 -> C, 13.05 / 20.5 = 0.64 -> B, 64 / 100 and 62 / 100 -> B.
        assertEquals("C", p.caliOriCO2.getValor());
        assertEquals("B", p.caliModCO2.getValor());
        assertEquals("B", p.caliOriPri.getValor());
        assertEquals("B", p.caliModPri.getValor());
        // The space is lit and occupied (0.2 persons).
        assertEquals(100f, valor(p, "areaIluminada"));
        assertEquals(100f, valor(p, "areaHabitable"));
    }

    @Test
    void informeProyecto() throws Exception {
        // The project report is read back as text through the helper and searched for fixed HTML
        // fragments.
        String html = texto(abrirEdificio().getInformeProyecto());
        assertTrue(html.contains("<h1>Obra</h1>"));
        // The XML reader turns A &amp; B into A & B; the report is expected to write the ampersand
        // as y.
        assertTrue(html.contains("<div id=\"indentado\">A y B</div>"));
        // Areas are shown with two decimals and the m² unit.
        assertTrue(html.contains("Superficie iluminada:</b></p><div id=\"indentado\">100.00 m²"));
        assertTrue(html.contains("específicos)</p><div id=\"indentado\">100.00 m²"));
    }

    @Test
    void resultadosAnuales() throws Exception {
        ProyectoTalroTra p = abrirEdificio();
        // Air 100 + 50, water 100, cooling 1000 + 200 + 300, heating 400 + 3/4 of 1000; climate
        // adds the ideal equipment's 100; hot water 250, lighting 300.
        assertTrue(texto(p.getInformeAno()).contains("<td>1.50</td><td>1.00</td><td>15.00</td><td>11.50\n"
            + "</td><td><b>30.00</b></td><td>2.50</td><td>3.00</td><td><b>35.50</b></td>"));
        // The annual chart's dataset is reached through its panel, so the values checked are the
        // ones the chart draws.
        CategoryDataset datos = p.getGraficaAno().getPanel().getChart().getCategoryPlot().getDataset();
        // Cooling is 1000 + 200 + 300 = 1500 kWh, and 1500 / 100 m2 = 15.
        assertEquals(15f, datos.getValue("Energía Final Clima", "PF").floatValue(), 1e-3f);
        // Air 1.5 + water 1 + cooling 15 + heating 11.5 + ideal equipment 1 = 30 per m2.
        assertEquals(30f, datos.getValue("Energía Final Edificio", "CLI").floatValue(), 1e-3f);
        // Lighting is 300 kWh over 100 m2.
        assertEquals(3f, datos.getValue("Energía Final Edificio", "ILU").floatValue(), 1e-3f);
    }

    @Test
    void resultadosMensuales() throws Exception {
        ProyectoTalroTra p = abrirEdificio();
        String html = texto(p.getInformeMes());
        // January: 1.5 + 1 + 11.5 + 0.5 climate, 2.5 hot water, 3 lighting = 20; July 15 + 0.5.
        assertTrue(html.contains("<tr><td><b>Total</b></td>\n<td><b>20.00</b></td>"));
        // Values ending in _6 land in July, giving 15.50, and August, which has no values, shows
        // 0.00.
        assertTrue(html.contains("<td><b>15.50</b></td>\n<td><b>0.00</b></td>"));
        assertTrue(html.contains("<td><b>35.50</b></td></tr>"));
        CategoryDataset datos = p.getGraficaMes().getPanel().getChart().getCategoryPlot().getDataset();
        // All three cooling values with suffix _6 (1000, 200, 300) fall in July, so suffix 0 is
        // January.
        assertEquals(15f, datos.getValue("PF", "Jul").floatValue(), 1e-3f);
        // The fuel of the boiler is split as demCal 300 over demACS 100: 3/4 of 1000 = 750 for
        // heating, plus the chiller's 400 = 1150 kWh, or 11.5 per m2.
        assertEquals(11.5f, datos.getValue("PC", "Ene").floatValue(), 1e-3f);
        // The other quarter of the boiler's 1000 kWh, 250 kWh, goes to hot water.
        assertEquals(2.5f, datos.getValue("ACS", "Ene").floatValue(), 1e-3f);
    }

    @Test
    void informeCalificacion() throws Exception {
        ProyectoTalroTra p = abrirEdificio();
        String html = texto(p.getInformeCalificacion());
        assertTrue(html.contains("CO<sub>2</sub></h3> <p>Original: <b> C</b></p> <p>Modificada: <b>B</b>"));
        assertTrue(html.contains("primaria</h3> <p>Original: <b> B</b></p> <p>Modificada: <b>B</b>"));
        // Lighting: 150 kg, 150 - 50 kg, reference 3 kg/m2 -> indices 1.5 / 3 and 1 / 3.
        assertTrue(html.contains("<td>1.50</td><td>1.00</td><td>3.00</td>\n<td>0.500</td><td>0.333</td>"));
        // Shown again after an edit, the modified case is recomputed.
        ((JePropiedadFloat) entidad(p, "Mejora").getPropiedad("emisIlu")).setValor(0);
        // With emisIlu at 0 the modified emissions return to 13.55 kg/m2, and 13.55 / 20.5 = 0.66
        // gives C again.
        assertTrue(texto(p.getInformeCalificacion()).contains("Modificada: <b>C</b>"));
    }

    @Test
    void tablaComponentesOriginalesFiltrada() throws Exception {
        JePropiedadList filtro = (JePropiedadList) abrirEdificio().getPropiedad("filtroCompOriginales");
        TableModel tabla = aplicacion.tablaCompOriginales;
        // Options are chosen by their shown text, as the filter combo in the window does.
        filtro.setValor(filtro.getValorOpcion("Calderas"));
        // For the boiler the fuel consumption is 1000 kWh; the row shows name, type, the active
        // tick as a Boolean and, as text, 1000, 1.5 x 1000 = 1500 primary and 0.2 x 1000 = 200 kg.
        Object[] fila = {"Caldera", "Caldera", true, "1000.0", "1500.0", "200.0"};
        assertEquals(1, tabla.getRowCount());
        for (int columna = 0; columna < fila.length; columna++)
            assertEquals(fila[columna], tabla.getValueAt(0, columna));
        filtro.setValor(filtro.getValorOpcion("Sistemas"));
        assertEquals(1, tabla.getRowCount());
        // Sistemas matches only the entity of type Sistema and not the ventilation system.
        assertEquals("Sistema", tabla.getValueAt(0, 0));
        // All nine original components; not the fuel, group, additional component nor entry.
        filtro.setValor(filtro.getValorOpcion("Todos"));
        assertEquals(9, tabla.getRowCount());
    }

    @Test
    void apagarComponenteOriginal() throws Exception {
        ProyectoTalroTra p = abrirEdificio();
        JePropiedadList filtro = (JePropiedadList) p.getPropiedad("filtroCompOriginales");
        filtro.setValor(filtro.getValorOpcion("Enfriadoras"));
        // Column 2 is the active tick; row 0 is the chiller, the only row left by the Enfriadoras
        // filter.
        aplicacion.tablaCompOriginales.setValueAt(false, 0, 2);
        // Without the chiller's 1400 kWh and 580 kg: 7.25 / 20.5 = 0.35 -> A.
        assertTrue(texto(p.getInformeCalificacion()).contains("Original: <b> C</b></p> <p>Modificada: <b>A</b>"));
        // The chiller's 1000 kWh of electricity and 400 kWh of fuel come off the 3450 kWh modified
        // total: 2050 / 100 m2 = 20.5.
        assertEquals(20.5f, p.eFinModTot.getValor(), 1e-3f);
        // Ticking the chiller again brings the modified case back to 13.05 kg/m2 and rating B.
        aplicacion.tablaCompOriginales.setValueAt(true, 0, 2);
        assertTrue(texto(p.getInformeCalificacion()).contains("Modificada: <b>B</b>"));
    }

    @Test
    void editarAjustesDelProyecto() throws Exception {
        ProyectoTalroTra p = abrirEdificio();
        JePropiedadString tipoEdificio = (JePropiedadString) p.getPropiedad("tipoEdificio");
        // The code UnaBloque is stored, but the property reads back as its description.
        tipoEdificio.setValor("UnaBloque");
        assertEquals("Una vivienda de un bloque", tipoEdificio.getValor());
        ((JePropiedadList) p.getPropiedad("programaCalificacion")).setValor(2);
        for (int i = 0; i < 4; i++)
            ((JePropiedadFloat) p.getPropiedad("limEtiqueta_" + i)).setValor(2 * (i + 1));
        assertEquals(ProyectoTalroTra.INFORME_HULC_VIVIENDAS, p.getTipoInforme());
        // A dwelling is rated on the thresholds 2, 4, 6, 8: 13.05 kg/m2 -> E.
        String html = texto(p.getInformeCalificacion());
        assertTrue(html.contains("Modificada: <b>E</b>"));
        // The last band of the label table is everything above the fourth threshold.
        assertTrue(html.contains("<td>Mayor que 8.00</td>"));
    }

    @Test
    void paginaSistemaVentilacion() throws Exception {
        String html = texto(entidad(abrirEdificio(), "Ventilacion").getHtml());
        assertTrue(html.contains("<h1>Ventilacion (Sistema ventilación)</h1>"));
        // The first row of the fan table is the January value of conVI.
        assertTrue(html.contains("<tr><td>C<sub>vi</sub></td>\n<td>30.0</td>"));
        // Sums: impulsion fan 30 + 10, total 50, hours 200 + 100.
        assertTrue(html.contains("<td><b>40.0</b></td>"));
        assertTrue(html.contains("<td><b>50.0</b></td>"));
        assertTrue(html.contains("<td><b>300</b></td>"));
        // The page also has a section for the return fan, which EDIFICIO does not set.
        assertTrue(html.contains("Consumo del ventilador de retorno"));
    }

    @Test
    void datoHorario() throws Exception {
        ProyectoTalroTra p = abrirEdificio();
        JeEntidad dato = entidad(p, "Dato");
        JePropiedadInt idVariable = (JePropiedadInt) dato.getPropiedad("idVariable");
        // Option 3 for a chiller gives variable id 12 and the name checked next.
        assertEquals(12, idVariable.getValor());
        assertEquals("Consumo de electricidad prod. frío (Wh)", dato.getPropiedad("nombreVariable").toString());
        assertEquals("Enfriadora", dato.getPropiedad("nombreComponente").toString());
        ((JePropiedadList) dato.getPropiedad("variable")).setValor(5);
        assertEquals(18, idVariable.getValor());
        assertEquals("Consumo de combustible (Wh)", dato.getPropiedad("nombreVariable").toString());
        // Another component: its first variable, with its own id and name.
        ((JePropiedadReferencia) dato.getPropiedad("componente")).setValor(entidad(p, "Zona"));
        assertEquals(6, idVariable.getValor());
        assertEquals("Temperatura (ºC)", dato.getPropiedad("nombreVariable").toString());
    }

    @Test
    void guardarYVolverAAbrir() throws Exception {
        ProyectoTalroTra p = abrirEdificio();
        // The save action ignores the event, so null is enough to trigger it.
        aplicacion.getAccion("guardar").actionPerformed(null);
        // The saved file records each original component as active.
        assertTrue(Files.readString(p.getArchivoXml().toPath()).contains("<activo>true</activo>"));
        // A second application reopens the saved file, so everything below comes from the file and
        // not from the first project in memory.
        ProyectoTalroTra releido = (ProyectoTalroTra) new AplicacionTalroTra().abrir(p.getArchivoXml());
        assertEquals("Obra", releido.toString());
        assertEquals(p.getNumEntidades(), releido.getNumEntidades());
        for (String nombre : new String[] {"eFinOriTot", "ePriOriTot", "emisOriTot", "eFinModTot", "ePriModTot",
                "emisModTot", "caliOriCO2", "caliModCO2", "caliOriPri", "areaHabitable"})
            assertEquals(p.getPropiedad(nombre).toString(), releido.getPropiedad(nombre).toString(), nombre);
        // The variable id of the hourly entry survives saving and reopening.
        assertEquals("12", entidad(releido, "Dato").getPropiedad("idVariable").toString());
    }

    @Test
    void cerrarProyecto() throws Exception {
        abrirEdificio();
        assertNotNull(aplicacion.getProyecto());
        aplicacion.getAccion("cerrarProyecto").actionPerformed(null);
        // Closing leaves the application with no open project.
        assertNull(aplicacion.getProyecto());
    }

    @Test
    void listaCombustibles() throws Exception {
        // Fuels are listed in file order, skipping the boiler that lies between them.
        ProyectoTalroTra p = abrir(carpeta, entidad("Combustible", "Gas", "") + entidad("Caldera", "Caldera", "")
            + entidad("Combustible", "Gasóleo", ""));
        assertArrayEquals(new String[] {"Gas", "Gasóleo"}, p.getListaCombustibles());
        // A project with no fuel gives an empty array, not null.
        assertEquals(0, abrir(carpeta, "").getListaCombustibles().length);
    }
}
