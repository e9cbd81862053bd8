/*
 * Checks ProyectoTalroTra's calculations by writing small project files into a JUnit temporary
 * folder and opening them through AplicacionTalroTra, so every file goes through the program's own
 * reading and post-reading steps. Tests then assert on numeric properties, on the HTML reports
 * read back as text, or on the chart datasets. The rating tests instead set the totals directly
 * and call obtenerLetra, which also writes the index property passed to it. Each abrir call with
 * the folder rewrites the same Prueba.xml.
 */
package TalroTra;

import static TalroTra.ArchivoDePrueba.abrir;
import static TalroTra.ArchivoDePrueba.entidad;
import static TalroTra.ArchivoDePrueba.propiedades;
import static TalroTra.ArchivoDePrueba.texto;
import static TalroTra.ArchivoDePrueba.valor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadInt;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadReferencia;
import jEner.propiedad.JePropiedadString;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The rules the jobs rest on: the boiler's split, the rating scales, the P34 reference, the
 * report layouts, the hourly-data entry, the fuel coefficients and what is saved.
 */
class ReglasTest {
    /** Floor area 100 m2; electricity 2 kWh and 0.5 kg CO2 per kWh. */
    static final String BASE = propiedades("areaSuelo=100 coefPriElec=2 coefEmiElec=0.5");

    /**
     * JUnit creates a fresh folder for each test and removes it afterwards, so files never pass
     * from one test to another.
     */
    @TempDir
    Path carpeta;

    @Test
    void calderaRepartoEntreCalefaccionYAcs() throws Exception {
        // Expected results are per square metre of the 100 m2 in BASE. January's 750 + 100 kWh of
        // heating becomes 8.5, and the year's 960 + 100 kWh becomes 10.6.
        ProyectoTalroTra p = abrir(carpeta, BASE
            + entidad("Caldera", "Mixta", "demCal_0=300 demACS_0=100 conElec_0=1000 conElec_1=500 demACS_2=100 conElec_2=100")
            + entidad("Caldera", "SinDemanda", "conElec_0=100"));
        // Each month by its own demands: January 3/4 of 1000 to heating plus the 100 of the boiler
        // without demand; February, no demand, all to heating; March, hot water only.
        float[][] calefaccionYAcs = {{8.5f, 2.5f}, {5, 0}, {0, 1}};
        for (int mes = 0; mes < 3; mes++) {
            // The 1e-4 tolerance absorbs float rounding in the monthly sums and in the division by
            // the area.
            assertEquals(calefaccionYAcs[mes][0], valor(p, "conPrc_" + mes), 1e-4f);
            assertEquals(calefaccionYAcs[mes][1], valor(p, "conAcs_" + mes), 1e-4f);
        }
        // The year by the annual demands 300 and 200: 0.6 of 1600 kWh plus 100 to heating, 0.4
        // to hot water; primary energy twice as much; the modified case splits alike.
        assertEquals(10.6f, p.eFinOriPrc.getValor(), 1e-4f);
        assertEquals(6.4f, p.eFinOriAcs.getValor(), 1e-4f);
        assertEquals(21.2f, p.ePriOriPrc.getValor(), 1e-4f);
        assertEquals(12.8f, p.ePriOriAcs.getValor(), 1e-4f);
        // Neither boiler is switched off, so the modified case repeats the original figures.
        assertEquals(10.6f, p.eFinModPrc.getValor(), 1e-4f);
        assertEquals(6.4f, p.eFinModAcs.getValor(), 1e-4f);
    }

    /** Checks "value:letter" cases of the CO2 rating against the reference, and its index. */
    static void comprobarLetras(ProyectoTalroTra p, float referencia, String... casos) {
        // The reference is set once, so each case changes only the building's value; the index is
        // written by obtenerLetra as a side effect.
        p.emisRefTot.setValor(referencia);
        for (String caso : casos) {
            float objeto = Float.parseFloat(caso.split(":")[0]);
            p.emisOriTot.setValor(objeto);
            assertEquals(caso.split(":")[1], p.obtenerLetra(p.emisOriTot, p.emisRefTot, p.indOriCO2), caso);
            // The index is the plain ratio; for example, 130.1 / 100 = 1.301, which the letter
            // check above placed in E.
            assertEquals(objeto / referencia, p.indOriCO2.getValor(), 1e-6f, caso);
        }
    }

    @Test
    void escalaDeIndiceFrenteAlEdificioDeReferencia() throws Exception {
        // With no building type in the file the ratio scale applies, so with reference 100 each
        // value reads directly as a percentage.
        ProyectoTalroTra p = abrir(carpeta, "");
        // Upper bounds are inclusive; a NaN ratio ends in G.
        comprobarLetras(p, 100, "40:A", "40.1:B", "65:B", "65.1:C", "100:C", "100.1:D", "130:D", "130.1:E",
            "160:E", "160.1:F", "200:F", "200.1:G", "NaN:G");
        // Without a reference there is no letter and the index is 0.
        p.emisRefTot.setValor(0);
        // A zero reference must yield "-" and index 0 rather than a letter taken from an infinite
        // ratio.
        assertEquals("-", p.obtenerLetra(p.emisOriTot, p.emisRefTot, p.indOriCO2));
        assertEquals(0f, p.indOriCO2.getValor());
    }

    @Test
    void escalaDeCincoLetrasParaViviendas() throws Exception {
        // A dwelling under program option 2 is rated on the absolute limEtiqueta thresholds; the
        // reference of 50 only feeds the index.
        ProyectoTalroTra p = abrir(carpeta, "<tipoEdificio>Vivienda unifamiliar</tipoEdificio>"
            + propiedades("programaCalificacion=2 limEtiqueta_0=10 limEtiqueta_1=20 limEtiqueta_2=30 limEtiqueta_3=40 limEtiqueta_4=50"));
        // Lower bounds are inclusive; limEtiqueta_5 at 0 keeps five letters whatever limEtiqueta_4.
        comprobarLetras(p, 50, "9.9:A", "10:B", "19.9:B", "20:C", "30:D", "39.9:D", "40:E", "1000:E", "NaN:-");
        // A zero reference gives index 0, the letter still comes from the thresholds.
        p.emisRefTot.setValor(0);
        p.emisOriTot.setValor(25);
        assertEquals("C", p.obtenerLetra(p.emisOriTot, p.emisRefTot, p.indOriCO2));
        assertEquals(0f, p.indOriCO2.getValor());
        // The scale table in the rating report ends its last row at E, which shows the five-letter
        // layout.
        assertTrue(texto(p.getInformeCalificacion()).contains("<th>E</th> </tr>"));
    }

    @Test
    void escalaDeSieteLetrasParaViviendas() throws Exception {
        ProyectoTalroTra p = abrir(carpeta, "<tipoEdificio>Vivienda en bloque</tipoEdificio>"
            + propiedades("programaCalificacion=2 limEtiqueta_0=10 limEtiqueta_1=20 limEtiqueta_2=30 limEtiqueta_3=40 limEtiqueta_4=50 limEtiqueta_5=60"));
        // Once limEtiqueta_5 is set to 60, the same lower-bound rules continue on to F and G.
        comprobarLetras(p, 50, "9.9:A", "10:B", "20:C", "30:D", "40:E", "49.9:E", "50:F", "59.9:F", "60:G", "NaN:-");
        // The F row shows its range between the fifth and sixth thresholds, and the G row shows
        // only its lower bound, both with two decimals.
        assertTrue(texto(p.getInformeCalificacion()).contains("<td>50.00 a 60.00</td>\n<td>Mayor que 60.00</td>"));
    }

    @Test
    void soloLosTiposDeViviendaUsanLaEscalaDeViviendas() throws Exception {
        // emisRefTot stays 0, so only a type the project treats as a dwelling gets a letter. With
        // every threshold at 0, a value of 1 falls past the last one and reads E.
        ProyectoTalroTra p = abrir(carpeta, "");
        JePropiedadString tipoEdificio = (JePropiedadString) p.getPropiedad("tipoEdificio");
        p.emisOriTot.setValor(1);
        // With no reference a dwelling is still rated on its thresholds (all 0: E), others are not.
        for (String caso : new String[] {"Vivienda unifamiliar:E", "Terciario:-", "Vivienda en bloque:E",
                "vivienda unifamiliar:-", "Una vivienda de un bloque:E", "Bloque:-", "UnaBloque:E"}) {
            // The seven cases fix the exact matching rule for the type, including capitalisation
            // and the position of the words, so any change to that test must keep all seven
            // outcomes.
            tipoEdificio.setValor(caso.split(":")[0]);
            assertEquals(caso.split(":")[1], p.obtenerLetra(p.emisOriTot, p.emisRefTot, p.indOriCO2), caso);
        }
    }

    @Test
    void opcionP34ReconstruyeLaReferencia() throws Exception {
        // The loaded totals of 999 differ from any rebuilt value, so the checks below show which
        // one the project kept.
        String archivo = BASE + entidad("Bomba", "Bomba", "conElec_0=1000") + propiedades("emisRefTot=999 ePriRefTot=999"
            + " emisRefRef=5 emisRefCal=10 emisRefIlu=8 emisRefACS=2 ePriRefRef=20 ePriRefCal=40 ePriRefIlu=20 ePriRefACS=10"
            + " fcptRefRef=2 fcptIluRef=1.5");
        // Option 1 on a project that is not a dwelling makes the project rebuild the reference
        // from the per-use values and their fcpt factors.
        ProyectoTalroTra p = abrir(carpeta, archivo + propiedades("programaCalificacion=1"));
        // Emissions 5 x 2 + 10 + 8 x 1.5 + 2 = 34, climate 5 x 2 + 10 = 20; primary
        // 20 x 2 + 40 + 20 x 1.5 + 10 = 120, climate 80.
        assertEquals(34f, p.emisRefTot.getValor(), 1e-4f);
        assertEquals(20f, p.emisRefCli.getValor(), 1e-4f);
        assertEquals(120f, p.ePriRefTot.getValor(), 1e-4f);
        assertEquals(80f, p.ePriRefCli.getValor(), 1e-4f);
        // The pump's 1000 kWh, 5 kg/m2 and 20 kWh/m2, are rated against the rebuilt totals.
        assertEquals(5f / 34, p.indOriCO2.getValor(), 1e-6f);
        // The modified index equals the original one here, with the pump active and nothing added.
        assertEquals(5f / 34, p.indModCO2.getValor(), 1e-6f);
        assertEquals(20f / 120, p.indOriPri.getValor(), 1e-6f);
        // Another option, or a dwelling, keeps the reference as loaded.
        assertEquals(999f, abrir(carpeta, archivo + propiedades("programaCalificacion=0")).emisRefTot.getValor());
        p = abrir(carpeta, archivo + propiedades("programaCalificacion=1") + "<tipoEdificio>Vivienda en bloque</tipoEdificio>");
        assertEquals(999f, p.emisRefTot.getValor());
    }

    @Test
    void disposicionDeLosInformesSegunProgramaYTipoDeEdificio() throws Exception {
        // One project serves all five cases. Each case sets only the program option and the
        // building type, then reads the reports and charts again, so these must follow the two
        // settings.
        ProyectoTalroTra p = abrir(carpeta, BASE);
        JePropiedadList programa = (JePropiedadList) p.getPropiedad("programaCalificacion");
        JePropiedadString tipoEdificio = (JePropiedadString) p.getPropiedad("tipoEdificio");
        // program option : building type : layout
        for (String caso : new String[] {"0:Vivienda en bloque:0", "1:Terciario:0", "2:Terciario:2",
                "2:Vivienda en bloque:1", "2:Otro:1"}) {
            String[] partes = caso.split(":");
            programa.setValor(Integer.parseInt(partes[0]));
            tipoEdificio.setValor(partes[1]);
            int disposicion = Integer.parseInt(partes[2]);
            // Options 0 and 1 give layout 0 whatever the type. Option 2 gives layout 2 for
            // "Terciario" and layout 1 for the other two types tried.
            assertEquals(disposicion, p.getTipoInforme(), caso);
            boolean calenerGT = disposicion == ProyectoTalroTra.INFORME_CALENER_GT;
            boolean viviendas = disposicion == ProyectoTalroTra.INFORME_HULC_VIVIENDAS;
            // Each marker string appears in only one group of layouts, so a single contains check
            // shows which sections a report wrote.
            assertEquals(calenerGT, texto(p.getInformeProyecto()).contains("Superficie iluminada"), caso);
            assertEquals(!viviendas, texto(p.getInformeAno()).contains("<th>Tr. Aire</th>"), caso);
            assertEquals(!viviendas, texto(p.getInformeMes()).contains("<td>Ilumina.</td>"), caso);
            String calificacion = texto(p.getInformeCalificacion());
            assertEquals(!viviendas, calificacion.contains("Calificación en energía primaria"), caso);
            assertEquals(viviendas, calificacion.contains("Escala en emisiones"), caso);
            // The annual chart has one category fewer for dwellings, and the monthly chart's first
            // series changes from TA to CAL.
            assertEquals(viviendas ? 6 : 7, p.getGraficaAno().getPanel().getChart().getCategoryPlot().getDataset().getColumnCount(), caso);
            assertEquals(viviendas ? "CAL" : "TA", p.getGraficaMes().getPanel().getChart().getCategoryPlot().getDataset().getRowKey(0), caso);
        }
    }

    /** Every kind of component an hourly-data entry can point at; the entry starts on the tower's variable 2. */
    static final String COMPONENTES = entidad("PlantaEnfriadora", "Enfriadora", "") + entidad("TorreRefrigeracion", "Torre", "")
        + entidad("Caldera", "Caldera", "") + entidad("Sistema", "Autonomo", "sistemaESTO2=AUTONOMO")
        + entidad("Sistema", "AutonomoUE", "sistemaESTO2=AUTONOMO_UE") + entidad("Sistema", "Electrica", "sistemaESTO2=CALEFACCION_ELECTRICA")
        + entidad("Sistema", "Otro", "sistemaESTO2=VAV") + entidad("SistemaVentilacion", "Ventilacion", "")
        + entidad("EquipoIdeal", "Equipo", "") + entidad("Espacio", "Espacio", "") + entidad("Zona", "Zona", "")
        + entidad("DatoHorario", "Dato", "componente=Torre variable=2");

    /**
     * Each row gives the program option, the component chosen, the id the entry gets right after
     * the change, the number of variables offered, the variable then chosen, and that variable's
     * id and name.
     */
    @ParameterizedTest(name = "programa {0}, componente {1}")
    @CsvSource({
        "0, Enfriadora, 1, 6, 3, 12, Consumo de electricidad prod. frío (Wh)",
        "0, Torre, 1, 3, 2, 24, Consumo de electricidad (Wh)",
        "1, Caldera, 1, 4, 3, 18, Consumo de combustible (Wh)",
        "2, Caldera, 1, 3, 2, 3, ConsumoCAL",
        "0, Autonomo, 5, 10, 7, 33, Consumo de electricidad ventiladores (Wh)",
        "2, Autonomo, 1, 5, 4, 5, conRef",
        "2, AutonomoUE, 1, 5, 3, 4, conCal",
        "2, Electrica, 1, 2, 1, 2, consumo",
        // Another system type keeps the tower's list, id and name.
        "2, Otro, 24, 3, 0, 24, Consumo de electricidad (Wh)",
        "0, Ventilacion, 1, 10, 8, 9, conTRA",
        "0, Equipo, 1, 4, 3, 4, consumoRef",
        "0, Espacio, 0, 1, 0, 0, Ninguno/a",
        "2, Espacio, 1, 5, 4, 5, Carga Sensible Restante",
        "0, Zona, 6, 2, 1, 8, Carga sensible (Wh)",
        "0, , 0, 1, 0, 0, Ninguno/a"})
    void datoHorarioSegunComponenteYVariable(int programa, String componente, int primerId, int opciones, int variable,
            int id, String nombreVariable) throws Exception {
        // Every component kind is loaded from one file, so each row switches the entry away from
        // the same starting state on Torre.
        ProyectoTalroTra p = abrir(carpeta, propiedades("programaCalificacion=" + programa) + COMPONENTES);
        JeEntidad dato = entidad(p, "Dato");
        JePropiedadList lista = (JePropiedadList) dato.getPropiedad("variable");
        JePropiedadInt idVariable = (JePropiedadInt) dato.getPropiedad("idVariable");
        ((JePropiedadReferencia) dato.getPropiedad("componente")).setValor(componente == null ? null : entidad(p, componente));
        // After any change of component the list sits at index 0, and primerId is the id that
        // comes with that index.
        assertEquals(0, lista.getValor());
        assertEquals(primerId, idVariable.getValor());
        assertEquals(opciones, lista.getOpciones().length);
        // An empty CsvSource cell arrives as null and clears the reference; the component name is
        // then empty and the list offers only "Ninguno/a".
        assertEquals(componente == null ? "" : componente, dato.getPropiedad("nombreComponente").toString());
        lista.setValor(variable);
        // idVariable follows the selection; for example, Autonomo under option 0 maps index 7 to
        // id 33.
        assertEquals(id, idVariable.getValor());
        assertEquals(nombreVariable, dato.getPropiedad("nombreVariable").toString());
    }

    @Test
    void coeficientesDelCombustible() throws Exception {
        // Gas's coefficients reach only the two components that name it. CalderaSinCombustible and
        // SistemaSinCombustible leave the reference empty.
        ProyectoTalroTra p = abrir(carpeta, BASE + entidad("Combustible", "Gas", "coefPri=1.5 coefEmi=0.2")
            + entidad("Caldera", "CalderaGas", "combustible=Gas conElec_0=100 conComb_0=1000")
            + entidad("PlantaEnfriadora", "PlantaGas", "combustible=Gas conPrfComb_0=1000 conPrcElec_0=100")
            + entidad("Caldera", "CalderaSinCombustible", "conElec_0=100 conComb_0=1000")
            + entidad("Sistema", "SistemaSinCombustible", "conPrcComb_0=1000 conTra_0=100"));
        // 100 kWh of electricity (x 2, x 0.5) and 1000 of fuel: with the fuel (x 1.5, x 0.2) 1700 kWh
        // and 250 kg; without one the fuel counts in final energy only, 200 kWh and 50 kg.
        for (String nombre : new String[] {"CalderaGas", "PlantaGas", "CalderaSinCombustible", "SistemaSinCombustible"}) {
            JeEntidad componente = entidad(p, nombre);
            // Names ending in "Gas" are exactly the two components that reference the fuel.
            boolean conGas = nombre.endsWith("Gas");
            assertEquals(1100f, valor(componente, "enerFinAnu"), 1e-3f, nombre);
            assertEquals(conGas ? 1700f : 200f, valor(componente, "enerPriAnu"), 1e-3f, nombre);
            assertEquals(conGas ? 250f : 50f, valor(componente, "emisionesAnu"), 1e-3f, nombre);
        }
        // Per use for the plant: 1000 kWh of cooling fuel at 1.5 gives 1500, and 100 kWh of
        // heating electricity at 2 gives 200.
        assertEquals(1500f, valor(entidad(p, "PlantaGas"), "priPrfAnu"), 1e-3f);
        assertEquals(200f, valor(entidad(p, "PlantaGas"), "priPrcAnu"), 1e-3f);
    }

    @Test
    void guardarYLeerReferenciaListaYBooleano() throws Exception {
        // The application is kept so that its guardar action writes back to the file it opened.
        AplicacionTalroTra aplicacion = new AplicacionTalroTra();
        Path archivo = carpeta.resolve("Prueba.xml");
        ProyectoTalroTra p = abrir(aplicacion, archivo, BASE + entidad("Combustible", "Gas", "")
            + entidad("Combustible", "Gasoleo", "") + entidad("Caldera", "Caldera", "combustible=Gas conComb_0=100"));
        JeEntidad caldera = entidad(p, "Caldera");
        ((JePropiedadReferencia) caldera.getPropiedad("combustible")).setValor(entidad(p, "Gasoleo"));
        ((JePropiedadBoolean) caldera.getPropiedad("activo")).setValor(false);
        ((JePropiedadList) p.getPropiedad("programaCalificacion")).setValor(1);
        // The save action is invoked directly with a null event and writes to Prueba.xml, which is
        // read back on the next line.
        aplicacion.getAccion("guardar").actionPerformed(null);
        String xml = Files.readString(archivo);
        // Values are saved as elements named after their properties, and floats carry a decimal,
        // as in 100.0.
        for (String guardado : new String[] {"<combustible>Gasoleo</combustible>", "<activo>false</activo>",
                "<programaCalificacion>1</programaCalificacion>", "<conComb_0>100.0</conComb_0>"})
            assertTrue(xml.contains(guardado), guardado);
        // Derived values, the shown type and view settings are not saved.
        for (String derivado : new String[] {"<enerFinAnu>", "<demCalAnu>", "<tipo>", "<conPrc_0>", "<etiquetaOriginal>",
                "<filtroCompOriginales>"})
            assertFalse(xml.contains(derivado), derivado);
        // A second application rereads the file, so nothing kept in the first one's memory can
        // make the checks pass.
        ProyectoTalroTra releido = (ProyectoTalroTra) new AplicacionTalroTra().abrir(archivo.toFile());
        JeEntidad calderaReleida = entidad(releido, "Caldera");
        // The reference is saved as the fuel's name and must resolve to the entity of that name in
        // the new project.
        assertSame(entidad(releido, "Gasoleo"), ((JePropiedadReferencia) calderaReleida.getPropiedad("combustible")).getValor());
        assertFalse(((JePropiedadBoolean) calderaReleida.getPropiedad("activo")).getValor());
        assertEquals(1, ((JePropiedadList) releido.getPropiedad("programaCalificacion")).getValor());
        // The boiler, switched off, counts in the original case only.
        assertEquals(1f, releido.eFinOriPrc.getValor(), 1e-4f);
        assertEquals(0f, releido.eFinModPrc.getValor(), 1e-4f);
    }
}
