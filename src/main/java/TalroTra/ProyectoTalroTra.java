/*
 * Holds one building-rating project. It creates the entities named in a read XML file and sums
 * their monthly and annual energy figures into per-square-metre results for an original case and a
 * modified case. It rates both cases with letters (A to G, or "-") and renders the results as HTML
 * reports and bar charts. After a read, lecturaFinalizada runs the whole chain: each
 * ComponentePost entity completes itself, then areas, original consumption, original rating,
 * modified consumption and modified rating are computed in that order. All results live in
 * JePropiedad fields registered on the project; the report and chart methods read them, and only
 * getInformeCalificacion recomputes the modified case first. The esVivienda flag set in
 * propiedadCambiada and the code from getTipoInforme choose between the dwelling and non-dwelling
 * rules and layouts.
 */
package TalroTra;

import TalroTra.componentes.Bomba;
import TalroTra.componentes.Caldera;
import TalroTra.componentes.Combustible;
import TalroTra.componentes.ComponenteAdicional;
import TalroTra.componentes.ComponentePost;
import TalroTra.componentes.DatoHorario;
import TalroTra.componentes.EquipoIdeal;
import TalroTra.componentes.Espacio;
import TalroTra.componentes.PlantaEnfriadora;
import TalroTra.componentes.Sistema;
import TalroTra.componentes.SistemaVentilacion;
import TalroTra.componentes.TorreRefrigeracion;
import TalroTra.componentes.Zona;

import jEner.archivo.JeArchivoTxt;
import jEner.gui.JeGraficaBarras;
import jEner.gui.JeGraficaBarrasAcumuladas;
import jEner.nucleo.JeEntidad;

import java.io.File;
import java.util.ArrayList;

/**
 * Proyecto TalroTra para obtención de resultados y calificación
 * del edificio a partir de los archivos generados por CALENER.
 */
public class ProyectoTalroTra extends jEner.nucleo.JeProyecto   {
    /**
     * Option labels for programaCalificacion. The selected value is compared with getValorOpcion
     * of "CALENER-GT_P34" to rebuild the reference totals in calcularCalificacionOriginal, and
     * with "HERRAMIENTA_UNIFICADA" to pick the report type in getTipoInforme. Plain "CALENER-GT"
     * matches neither test, so it keeps the stored reference values and gets INFORME_CALENER_GT.
     */
    public static final String[] PROGRAMA_CALIFICACION_OPCIONES = {"CALENER-GT", "CALENER-GT_P34", "HERRAMIENTA_UNIFICADA" };
    /**
     * Labels for filtroCompOriginales. Any change to this list makes propiedadCambiada reload the
     * original-components table in AplicacionTalroTra, with index 0 as the initial selection.
     */
    public static final String[] FILTRO_COMP_ORIGINALES = {"Todos", "Enfriadoras", "Calderas", "Bombas", "Torres de refrigeración", "Sistemas", "Espacios", "Equipos ideales", "Sistemas ventilación" };
    /**
     * Report-type codes returned by getTipoInforme; every report and chart method picks its rows,
     * columns or series by comparing against them.
     */
    public static final int INFORME_CALENER_GT = 0;
    public static final int INFORME_HULC_VIVIENDAS = 1;
    public static final int INFORME_HULC_TERCIARIO = 2;

    /**
     * Loaded once when the class initialises and shared as the icon of every project instance.
     */
    private final static javax.swing.ImageIcon ICONO_EDIFICIO = jEner.gui.JeUtil.cargarImagen("/TalroTra/imagenes/edificio.png");
        
    /**
     * programaCalificacion steers both the reference rebuild and the report type.
     * filtroCompOriginales only triggers the component-table refresh in propiedadCambiada.
     */
    private jEner.propiedad.JePropiedadList filtroCompOriginales, programaCalificacion;
    private jEner.propiedad.JePropiedadInt fechaResultados;
    private jEner.propiedad.JePropiedadString versionTalroTra;
    /**
     * Descriptive values printed by getInformeProyecto. They default to "-" and are not used in
     * any calculation here.
     */
    private jEner.propiedad.JePropiedadString nombreProyOriginal, comunidadAutonoma, localidad;
    private jEner.propiedad.JePropiedadString autorCalificacion, fechaOriginal, tipoEdificio;    
    private jEner.propiedad.JePropiedadString etiquetaOriginal, etiquetaModificada;
    /**
     * areaIluminada and areaHabitable are overwritten by calcularAreas after every read. The
     * conditioned and unconditioned areas are only displayed.
     */
    private jEner.propiedad.JePropiedadFloat areaAcondicionada, areaNoAcondicionada, areaIluminada, areaHabitable;
    /**
     * Floor area that divides every summed consumption and emission into a per-square-metre value.
     * With it at 0, the divisions give Infinity or NaN, because Java float division does not
     * throw.
     */
    jEner.propiedad.JePropiedadFloat areaSuelo;
    /**
     * Six dwelling-scale limits, compared in ascending index order by obtenerLetra. limEtiqueta[5]
     * equal to 0 selects the five-letter scale A to E; any other value selects the seven-letter
     * scale A to G.
     */
    private jEner.propiedad.JePropiedadFloat[] limEtiqueta;
    /**
     * Electricity factors exposed through getCoefPriElec and getCoefEmiElec. No calculation in
     * this class reads them.
     */
    private jEner.propiedad.JePropiedadFloat coefPriElec, coefEmiElec;
    /**
     * Chooses the dwelling branch in obtenerLetra and the rating methods. It stays false until
     * propiedadCambiada sees one of the three dwelling building-type labels.
     */
    private boolean esVivienda = false;

    // Consumos mensuales de energía final en kWh/m2
    private jEner.propiedad.JePropiedadFloat[] conPrf, conPrc, conTra, conTrw, conRsi, conCsi, conCli, conAcs, conIlu, conTot;

    // Consumos anuales (kWh/m2) y emisiones (kg CO2/m2)
    jEner.propiedad.JePropiedadFloat eFinOriPrf, eFinOriPrc, eFinOriTra, eFinOriTrw, eFinOriRsi, eFinOriCsi, eFinOriCli, eFinOriAcs, eFinOriIlu, eFinOriTot;
    /**
     * Annual original-case values per category: eFin for final energy, ePri for primary energy,
     * emis for emissions. Cli sums the six climate categories, including Rsi and Csi, and Tot adds
     * Acs and Ilu to Cli.
     */
    jEner.propiedad.JePropiedadFloat ePriOriPrf, ePriOriPrc, ePriOriTra, ePriOriTrw, ePriOriRsi, ePriOriCsi, ePriOriCli, ePriOriAcs, ePriOriIlu, ePriOriTot;
    jEner.propiedad.JePropiedadFloat emisOriPrf, emisOriPrc, emisOriTra, emisOriTrw, emisOriRsi, emisOriCsi, emisOriCli, emisOriAcs, emisOriIlu, emisOriTot;
    
    /**
     * The modified case has no Rsi or Csi fields, because calcularConsumosModificados adds the
     * EquipoIdeal values into Prf and Prc. Cli here therefore sums four categories.
     */
    jEner.propiedad.JePropiedadFloat eFinModPrf, eFinModPrc, eFinModTra, eFinModTrw, eFinModCli, eFinModAcs, eFinModIlu, eFinModTot;
    jEner.propiedad.JePropiedadFloat ePriModPrf, ePriModPrc, ePriModTra, ePriModTrw, ePriModCli, ePriModAcs, ePriModIlu, ePriModTot;
    jEner.propiedad.JePropiedadFloat emisModPrf, emisModPrc, emisModTra, emisModTrw, emisModCli, emisModAcs, emisModIlu, emisModTot;
    
    /**
     * Letter ratings for emissions and primary energy, paired with the ratio obtenerLetra stores
     * in indOriCO2 and indOriPri (0 when the reference is 0).
     */
    jEner.propiedad.JePropiedadString caliOriCO2, caliOriPri;
    jEner.propiedad.JePropiedadFloat indOriCO2, indOriPri;
    
    /**
     * Same pairing for the modified case, written by calcularCalificacionModificada through
     * obtenerLetra.
     */
    jEner.propiedad.JePropiedadString caliModCO2, caliModPri;
    jEner.propiedad.JePropiedadFloat indModCO2, indModPri;
    
    /**
     * Reference-building values. Under CALENER-GT_P34, the Tot and Cli rows are rebuilt from the
     * Ref, Cal, Ilu and ACS rows times their fcpt Ref factors; otherwise every row keeps its
     * stored value.
     */
    jEner.propiedad.JePropiedadFloat emisRefTot, eFinRefTot, ePriRefTot;
    jEner.propiedad.JePropiedadFloat emisRefCli, eFinRefCli, ePriRefCli;
    jEner.propiedad.JePropiedadFloat emisRefRef, eFinRefRef, ePriRefRef;
    jEner.propiedad.JePropiedadFloat emisRefCal, eFinRefCal, ePriRefCal;
    jEner.propiedad.JePropiedadFloat emisRefIlu, eFinRefIlu, ePriRefIlu;
    jEner.propiedad.JePropiedadFloat emisRefACS, eFinRefACS, ePriRefACS;
    
    /**
     * Multipliers defaulting to 1. The Obj set scales original and modified primary energy and
     * emissions per category, and the Ref set scales the reference rows. Final energy and the Rsi
     * and Csi values are never multiplied.
     */
    jEner.propiedad.JePropiedadFloat fcptPrfObj, fcptPrcObj, fcptTraObj, fcptTrwObj, fcptIluObj, fcptAcsObj;
    jEner.propiedad.JePropiedadFloat fcptRefRef, fcptCalRef, fcptIluRef, fcptAcsRef;

    /**
     * Constructor del proyecto TALROTRA
     * @param aplicacion Puntero a la aplicación TALROTRA.
     */
    public ProyectoTalroTra(jEner.nucleo.JeAplicacion aplicacion) {
        super(aplicacion);
        addArchivoRecursos("TalroTra/ProyectoTalroTra");
        setIcono(ICONO_EDIFICIO); 

        // Each addPropiedad call registers the new property, and the assignment inside its
        // argument keeps a typed reference in the field. Later code reads values through the
        // fields rather than by name.
        addPropiedad(fechaResultados = new jEner.propiedad.JePropiedadInt("fechaResultados", this, 0));
        addPropiedad(versionTalroTra = new jEner.propiedad.JePropiedadString("versionTalroTra", this, "0"));
        addPropiedad(nombreProyOriginal = new jEner.propiedad.JePropiedadString("nombreProyOriginal", this, "-"));
        addPropiedad(comunidadAutonoma = new jEner.propiedad.JePropiedadString("comunidadAutonoma", this, "-"));
        addPropiedad(localidad = new jEner.propiedad.JePropiedadString("localidad", this, "-"));
        addPropiedad(fechaOriginal = new jEner.propiedad.JePropiedadString("fechaOriginal", this, "-"));
        addPropiedad(areaAcondicionada = new jEner.propiedad.JePropiedadFloat("areaAcondicionada", this, 0));
        addPropiedad(areaNoAcondicionada = new jEner.propiedad.JePropiedadFloat("areaNoAcondicionada", this, 0));
        addPropiedad(areaIluminada = new jEner.propiedad.JePropiedadFloat("areaIluminada", this, 0));
        addPropiedad(areaHabitable = new jEner.propiedad.JePropiedadFloat("areaHabitable", this, 0));
        addPropiedad(autorCalificacion = new jEner.propiedad.JePropiedadString("autorCalificacion", this, "-"));
        // Default building type "Terciario" is the text getTipoInforme treats as non-dwelling, and
        // esVivienda starts false to agree with it.
        addPropiedad(tipoEdificio = new jEner.propiedad.JePropiedadString("tipoEdificio", this, "Terciario"));   
        addPropiedad(etiquetaOriginal = new jEner.propiedad.JePropiedadString("etiquetaOriginal", this, "-"));
        addPropiedad(etiquetaModificada = new jEner.propiedad.JePropiedadString("etiquetaModificada", this, "-"));
        // Both label paths are derived from the CO2 letters every time a rating is computed, and
        // they get the same non-guardable flag as the recomputed monthly arrays.
        etiquetaOriginal.setGuardable(false);
        etiquetaModificada.setGuardable(false);
        // Six limits named limEtiqueta_0 to limEtiqueta_5, all starting at 0. A zero
        // limEtiqueta[5] selects the five-letter dwelling scale until a nonzero sixth limit is
        // set.
        limEtiqueta = new jEner.propiedad.JePropiedadFloat[6];
        for (int i = 0; i < 6; i++) {
            addPropiedad(limEtiqueta[i] = new jEner.propiedad.JePropiedadFloat("limEtiqueta_" + i, this, 0));
            limEtiqueta[i].setFormato("0.00");
        }   
        // Electricity factor defaults, read only through the two getters below.
        addPropiedad(coefPriElec = new jEner.propiedad.JePropiedadFloat("coefPriElec", this, 2.603f));
        addPropiedad(coefEmiElec = new jEner.propiedad.JePropiedadFloat("coefEmiElec", this, 0.649f));
        
        // List-property creation is wrapped because it can throw. If either constructor throws,
        // the error is only logged and the field being assigned keeps its null value.
        try {
            addPropiedad(programaCalificacion = new jEner.propiedad.JePropiedadList("programaCalificacion", this, 0, PROGRAMA_CALIFICACION_OPCIONES));   
            addPropiedad(filtroCompOriginales = new jEner.propiedad.JePropiedadList("filtroCompOriginales", this, 0, FILTRO_COMP_ORIGINALES));   
            filtroCompOriginales.setGuardable(false);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }       

        // Ten arrays of twelve months, index 0 being January as the report headers show.
        // calcularConsumosOriginales fills them, and getInformeMes and getGraficaMes read them.
        conPrf = new jEner.propiedad.JePropiedadFloat[12];
        conPrc = new jEner.propiedad.JePropiedadFloat[12];
        conTra = new jEner.propiedad.JePropiedadFloat[12];
        conTrw = new jEner.propiedad.JePropiedadFloat[12];
        conRsi = new jEner.propiedad.JePropiedadFloat[12];
        conCsi = new jEner.propiedad.JePropiedadFloat[12];
        conCli = new jEner.propiedad.JePropiedadFloat[12];
        conAcs = new jEner.propiedad.JePropiedadFloat[12];
        conIlu = new jEner.propiedad.JePropiedadFloat[12];
        conTot = new jEner.propiedad.JePropiedadFloat[12];
        for (int i = 0; i < 12; i++) {
            addPropiedad(conPrf[i] = new jEner.propiedad.JePropiedadFloat("conPrf_" + i, this, 0));
            addPropiedad(conPrc[i] = new jEner.propiedad.JePropiedadFloat("conPrc_" + i, this, 0));
            addPropiedad(conTra[i] = new jEner.propiedad.JePropiedadFloat("conTra_" + i, this, 0));
            addPropiedad(conTrw[i] = new jEner.propiedad.JePropiedadFloat("conTrw_" + i, this, 0));
            addPropiedad(conRsi[i] = new jEner.propiedad.JePropiedadFloat("conRsi_" + i, this, 0));
            addPropiedad(conCsi[i] = new jEner.propiedad.JePropiedadFloat("conCsi_" + i, this, 0));
            addPropiedad(conCli[i] = new jEner.propiedad.JePropiedadFloat("conCli_" + i, this, 0));
            addPropiedad(conAcs[i] = new jEner.propiedad.JePropiedadFloat("conAcs_" + i, this, 0));
            addPropiedad(conIlu[i] = new jEner.propiedad.JePropiedadFloat("conIlu_" + i, this, 0));
            addPropiedad(conTot[i] = new jEner.propiedad.JePropiedadFloat("conTot_" + i, this, 0));
            // Monthly values get two decimals, are made read-only and are flagged non-guardable.
            // calcularConsumosOriginales rebuilds every one of them from the entities after each
            // read.
            conPrf[i].setFormato("0.00");
            conPrc[i].setFormato("0.00");
            conTra[i].setFormato("0.00");
            conTrw[i].setFormato("0.00");
            conRsi[i].setFormato("0.00");
            conCsi[i].setFormato("0.00");
            conCli[i].setFormato("0.00");
            conAcs[i].setFormato("0.00");
            conIlu[i].setFormato("0.00");
            conTot[i].setFormato("0.00");     
            conPrf[i].setEditable(false);
            conPrc[i].setEditable(false);
            conTra[i].setEditable(false);
            conTrw[i].setEditable(false);
            conRsi[i].setEditable(false);
            conCsi[i].setEditable(false);
            conCli[i].setEditable(false);
            conAcs[i].setEditable(false);
            conIlu[i].setEditable(false);
            conTot[i].setEditable(false);
            conPrf[i].setGuardable(false);
            conPrc[i].setGuardable(false);
            conTra[i].setGuardable(false);
            conTrw[i].setGuardable(false);
            conRsi[i].setGuardable(false);
            conCsi[i].setGuardable(false);
            conCli[i].setGuardable(false);
            conAcs[i].setGuardable(false);
            conIlu[i].setGuardable(false);
            conTot[i].setGuardable(false);
        }   
        
        // Annual values are registered here. The Ori and Mod sets are zeroed and refilled by the
        // two calcularConsumos methods, while the Ref rows are read, and rebuilt only for Tot and
        // Cli under CALENER-GT_P34.
        addPropiedad(areaSuelo = new jEner.propiedad.JePropiedadFloat("areaSuelo", this, 0));            
        addPropiedad(emisOriPrc = new jEner.propiedad.JePropiedadFloat("emisOriPrc", this, 0));
        addPropiedad(eFinOriPrc = new jEner.propiedad.JePropiedadFloat("eFinOriPrc", this, 0));
        addPropiedad(ePriOriPrc = new jEner.propiedad.JePropiedadFloat("ePriOriPrc", this, 0));
        addPropiedad(emisOriPrf = new jEner.propiedad.JePropiedadFloat("emisOriPrf", this, 0));
        addPropiedad(eFinOriPrf = new jEner.propiedad.JePropiedadFloat("eFinOriPrf", this, 0));
        addPropiedad(ePriOriPrf = new jEner.propiedad.JePropiedadFloat("ePriOriPrf", this, 0));
        addPropiedad(emisOriTra = new jEner.propiedad.JePropiedadFloat("emisOriTra", this, 0));
        addPropiedad(eFinOriTra = new jEner.propiedad.JePropiedadFloat("eFinOriTra", this, 0));
        addPropiedad(ePriOriTra = new jEner.propiedad.JePropiedadFloat("ePriOriTra", this, 0));
        addPropiedad(emisOriTrw = new jEner.propiedad.JePropiedadFloat("emisOriTrw", this, 0));
        addPropiedad(eFinOriTrw = new jEner.propiedad.JePropiedadFloat("eFinOriTrw", this, 0));
        addPropiedad(ePriOriTrw = new jEner.propiedad.JePropiedadFloat("ePriOriTrw", this, 0));
        addPropiedad(emisOriRsi = new jEner.propiedad.JePropiedadFloat("emisOriRsi", this, 0));
        addPropiedad(eFinOriRsi = new jEner.propiedad.JePropiedadFloat("eFinOriRsi", this, 0));
        addPropiedad(ePriOriRsi = new jEner.propiedad.JePropiedadFloat("ePriOriRsi", this, 0));
        addPropiedad(emisOriCsi = new jEner.propiedad.JePropiedadFloat("emisOriCsi", this, 0));
        addPropiedad(eFinOriCsi = new jEner.propiedad.JePropiedadFloat("eFinOriCsi", this, 0));
        addPropiedad(ePriOriCsi = new jEner.propiedad.JePropiedadFloat("ePriOriCsi", this, 0));
        addPropiedad(emisOriCli = new jEner.propiedad.JePropiedadFloat("emisOriCli", this, 0));
        addPropiedad(eFinOriCli = new jEner.propiedad.JePropiedadFloat("eFinOriCli", this, 0));
        addPropiedad(ePriOriCli = new jEner.propiedad.JePropiedadFloat("ePriOriCli", this, 0));
        addPropiedad(emisOriIlu = new jEner.propiedad.JePropiedadFloat("emisOriIlu", this, 0));
        addPropiedad(eFinOriIlu = new jEner.propiedad.JePropiedadFloat("eFinOriIlu", this, 0));
        addPropiedad(ePriOriIlu = new jEner.propiedad.JePropiedadFloat("ePriOriIlu", this, 0));
        addPropiedad(emisOriAcs = new jEner.propiedad.JePropiedadFloat("emisOriAcs", this, 0));
        addPropiedad(eFinOriAcs = new jEner.propiedad.JePropiedadFloat("eFinOriAcs", this, 0));
        addPropiedad(ePriOriAcs = new jEner.propiedad.JePropiedadFloat("ePriOriAcs", this, 0));
        addPropiedad(emisOriTot = new jEner.propiedad.JePropiedadFloat("emisOriTot", this, 0));
        addPropiedad(eFinOriTot = new jEner.propiedad.JePropiedadFloat("eFinOriTot", this, 0));
        addPropiedad(ePriOriTot = new jEner.propiedad.JePropiedadFloat("ePriOriTot", this, 0));
        addPropiedad(caliOriCO2 = new jEner.propiedad.JePropiedadString("caliOriCO2", this, "-"));
        addPropiedad(caliOriPri = new jEner.propiedad.JePropiedadString("caliOriPri", this, "-"));
        addPropiedad(indOriCO2 = new jEner.propiedad.JePropiedadFloat("indOriCO2", this, 0));
        addPropiedad(indOriPri = new jEner.propiedad.JePropiedadFloat("indOriPri", this, 0));
        addPropiedad(emisModPrc = new jEner.propiedad.JePropiedadFloat("emisModPrc", this, 0));
        addPropiedad(eFinModPrc = new jEner.propiedad.JePropiedadFloat("eFinModPrc", this, 0));
        addPropiedad(ePriModPrc = new jEner.propiedad.JePropiedadFloat("ePriModPrc", this, 0));
        addPropiedad(emisModPrf = new jEner.propiedad.JePropiedadFloat("emisModPrf", this, 0));
        addPropiedad(eFinModPrf = new jEner.propiedad.JePropiedadFloat("eFinModPrf", this, 0));
        addPropiedad(ePriModPrf = new jEner.propiedad.JePropiedadFloat("ePriModPrf", this, 0));
        addPropiedad(emisModTra = new jEner.propiedad.JePropiedadFloat("emisModTra", this, 0));
        addPropiedad(eFinModTra = new jEner.propiedad.JePropiedadFloat("eFinModTra", this, 0));
        addPropiedad(ePriModTra = new jEner.propiedad.JePropiedadFloat("ePriModTra", this, 0));
        addPropiedad(emisModTrw = new jEner.propiedad.JePropiedadFloat("emisModTrw", this, 0));
        addPropiedad(eFinModTrw = new jEner.propiedad.JePropiedadFloat("eFinModTrw", this, 0));
        addPropiedad(ePriModTrw = new jEner.propiedad.JePropiedadFloat("ePriModTrw", this, 0));
        addPropiedad(emisModCli = new jEner.propiedad.JePropiedadFloat("emisModCli", this, 0));
        addPropiedad(eFinModCli = new jEner.propiedad.JePropiedadFloat("eFinModCli", this, 0));
        addPropiedad(ePriModCli = new jEner.propiedad.JePropiedadFloat("ePriModCli", this, 0));
        addPropiedad(emisModIlu = new jEner.propiedad.JePropiedadFloat("emisModIlu", this, 0));
        addPropiedad(eFinModIlu = new jEner.propiedad.JePropiedadFloat("eFinModIlu", this, 0));
        addPropiedad(ePriModIlu = new jEner.propiedad.JePropiedadFloat("ePriModIlu", this, 0));
        addPropiedad(emisModAcs = new jEner.propiedad.JePropiedadFloat("emisModAcs", this, 0));
        addPropiedad(eFinModAcs = new jEner.propiedad.JePropiedadFloat("eFinModAcs", this, 0));
        addPropiedad(ePriModAcs = new jEner.propiedad.JePropiedadFloat("ePriModAcs", this, 0));
        addPropiedad(emisModTot = new jEner.propiedad.JePropiedadFloat("emisModTot", this, 0));
        addPropiedad(eFinModTot = new jEner.propiedad.JePropiedadFloat("eFinModTot", this, 0));
        addPropiedad(ePriModTot = new jEner.propiedad.JePropiedadFloat("ePriModTot", this, 0));
        addPropiedad(caliModCO2 = new jEner.propiedad.JePropiedadString("caliModCO2", this, "-"));
        addPropiedad(caliModPri = new jEner.propiedad.JePropiedadString("caliModPri", this, "-"));
        addPropiedad(indModCO2 = new jEner.propiedad.JePropiedadFloat("indModCO2", this, 0));
        addPropiedad(indModPri = new jEner.propiedad.JePropiedadFloat("indModPri", this, 0));
        addPropiedad(emisRefTot = new jEner.propiedad.JePropiedadFloat("emisRefTot", this, 0));
        addPropiedad(eFinRefTot = new jEner.propiedad.JePropiedadFloat("eFinRefTot", this, 0));
        addPropiedad(ePriRefTot = new jEner.propiedad.JePropiedadFloat("ePriRefTot", this, 0));
        addPropiedad(emisRefCli = new jEner.propiedad.JePropiedadFloat("emisRefCli", this, 0));
        addPropiedad(eFinRefCli = new jEner.propiedad.JePropiedadFloat("eFinRefCli", this, 0));
        addPropiedad(ePriRefCli = new jEner.propiedad.JePropiedadFloat("ePriRefCli", this, 0));
        addPropiedad(emisRefRef = new jEner.propiedad.JePropiedadFloat("emisRefRef", this, 0));
        addPropiedad(eFinRefRef = new jEner.propiedad.JePropiedadFloat("eFinRefRef", this, 0));
        addPropiedad(ePriRefRef = new jEner.propiedad.JePropiedadFloat("ePriRefRef", this, 0));
        addPropiedad(emisRefCal = new jEner.propiedad.JePropiedadFloat("emisRefCal", this, 0));
        addPropiedad(eFinRefCal = new jEner.propiedad.JePropiedadFloat("eFinRefCal", this, 0));
        addPropiedad(ePriRefCal = new jEner.propiedad.JePropiedadFloat("ePriRefCal", this, 0));
        addPropiedad(emisRefIlu = new jEner.propiedad.JePropiedadFloat("emisRefIlu", this, 0));
        addPropiedad(eFinRefIlu = new jEner.propiedad.JePropiedadFloat("eFinRefIlu", this, 0));
        addPropiedad(ePriRefIlu = new jEner.propiedad.JePropiedadFloat("ePriRefIlu", this, 0));
        addPropiedad(emisRefACS = new jEner.propiedad.JePropiedadFloat("emisRefACS", this, 0));
        addPropiedad(eFinRefACS = new jEner.propiedad.JePropiedadFloat("eFinRefACS", this, 0));
        addPropiedad(ePriRefACS = new jEner.propiedad.JePropiedadFloat("ePriRefACS", this, 0)); 
        // Factors start at 1, so primary energy and emissions pass through unscaled until other
        // factor values are set.
        addPropiedad(fcptPrfObj = new jEner.propiedad.JePropiedadFloat("fcptPrfObj", this, 1));  
        addPropiedad(fcptPrcObj = new jEner.propiedad.JePropiedadFloat("fcptPrcObj", this, 1));
        addPropiedad(fcptTraObj = new jEner.propiedad.JePropiedadFloat("fcptTraObj", this, 1));
        addPropiedad(fcptTrwObj = new jEner.propiedad.JePropiedadFloat("fcptTrwObj", this, 1));
        addPropiedad(fcptIluObj = new jEner.propiedad.JePropiedadFloat("fcptIluObj", this, 1));
        addPropiedad(fcptAcsObj = new jEner.propiedad.JePropiedadFloat("fcptAcsObj", this, 1));
        addPropiedad(fcptRefRef = new jEner.propiedad.JePropiedadFloat("fcptRefRef", this, 1));
        addPropiedad(fcptCalRef = new jEner.propiedad.JePropiedadFloat("fcptCalRef", this, 1));
        addPropiedad(fcptIluRef = new jEner.propiedad.JePropiedadFloat("fcptIluRef", this, 1));
        addPropiedad(fcptAcsRef = new jEner.propiedad.JePropiedadFloat("fcptAcsRef", this, 1));
            
        // Two-decimal format for the areas and most annual results. The Ref and Cal reference rows
        // and the fcpt factors are not given this format.
        areaAcondicionada.setFormato("0.00");
        areaNoAcondicionada.setFormato("0.00");
        areaIluminada.setFormato("0.00");
        areaHabitable.setFormato("0.00");
        areaSuelo.setFormato("0.00");
        
        emisOriPrc.setFormato("0.00");
        eFinOriPrc.setFormato("0.00");
        ePriOriPrc.setFormato("0.00");
        emisOriPrf.setFormato("0.00");
        eFinOriPrf.setFormato("0.00");
        ePriOriPrf.setFormato("0.00");
        emisOriTra.setFormato("0.00");
        eFinOriTra.setFormato("0.00");
        ePriOriTra.setFormato("0.00");
        emisOriTrw.setFormato("0.00");
        eFinOriTrw.setFormato("0.00");
        ePriOriTrw.setFormato("0.00");
        emisOriRsi.setFormato("0.00");
        eFinOriRsi.setFormato("0.00");
        ePriOriRsi.setFormato("0.00");
        emisOriCsi.setFormato("0.00");
        eFinOriCsi.setFormato("0.00");
        ePriOriCsi.setFormato("0.00");
        emisOriIlu.setFormato("0.00");
        eFinOriIlu.setFormato("0.00");
        ePriOriIlu.setFormato("0.00");
        emisOriAcs.setFormato("0.00");
        eFinOriAcs.setFormato("0.00");
        ePriOriAcs.setFormato("0.00");
        emisOriCli.setFormato("0.00");
        eFinOriCli.setFormato("0.00");
        ePriOriCli.setFormato("0.00");
        emisOriTot.setFormato("0.00");
        eFinOriTot.setFormato("0.00");
        ePriOriTot.setFormato("0.00");

        emisModPrc.setFormato("0.00");
        eFinModPrc.setFormato("0.00");
        ePriModPrc.setFormato("0.00");
        emisModPrf.setFormato("0.00");
        eFinModPrf.setFormato("0.00");
        ePriModPrf.setFormato("0.00");
        emisModTra.setFormato("0.00");
        eFinModTra.setFormato("0.00");
        ePriModTra.setFormato("0.00");
        emisModTrw.setFormato("0.00");
        eFinModTrw.setFormato("0.00");
        ePriModTrw.setFormato("0.00");
        emisModIlu.setFormato("0.00");
        eFinModIlu.setFormato("0.00");
        ePriModIlu.setFormato("0.00");
        emisModAcs.setFormato("0.00");
        eFinModAcs.setFormato("0.00");
        ePriModAcs.setFormato("0.00");
        emisModCli.setFormato("0.00");
        eFinModCli.setFormato("0.00");
        ePriModCli.setFormato("0.00");
        emisModTot.setFormato("0.00");
        eFinModTot.setFormato("0.00");
        ePriModTot.setFormato("0.00");
        
        emisRefTot.setFormato("0.00");
        eFinRefTot.setFormato("0.00");
        ePriRefTot.setFormato("0.00");
        emisRefCli.setFormato("0.00");
        eFinRefCli.setFormato("0.00");
        ePriRefCli.setFormato("0.00");
        emisRefIlu.setFormato("0.00");
        eFinRefIlu.setFormato("0.00");
        ePriRefIlu.setFormato("0.00");
        emisRefACS.setFormato("0.00");
        eFinRefACS.setFormato("0.00");
        ePriRefACS.setFormato("0.00");
     
        // Menú guardar proyecto y cerrar proyecto
        addMenuAccion(getAplicacion().getRecurso("guardar"), null, null, getAplicacion().getAccion("guardar"), -1);
        // Both menu entries reuse actions already defined on the application, looked up by name
        // with getAccion, and their labels come from getRecurso.
        addMenuAccion(getAplicacion().getRecurso("cerrarProyecto"), null, null, getAplicacion().getAccion("cerrarProyecto"), -1);
    }
    
    /**
     * Método para crear una entidad o componente del propio proyecto, sólo debería 
     * usarse en la lectura.
     * @param tipo Tipo de entidad.
     */
    @Override
    public void crearEntidad(String tipo) {
        // Called while reading, once per entity element. The type name picks the class, the new
        // instance gets this project as owner, and addEntidad appends it. An unrecognised name
        // matches no branch, so nothing is added and no error is raised. Matching uses equals, so
        // the case must be exact.
        if (tipo.equals("GrupoEntidades")) {
            addEntidad(new GrupoEntidades(this));
        } else if (tipo.equals("PlantaEnfriadora")) {
            addEntidad(new PlantaEnfriadora(this));
        } else if (tipo.equals("Caldera")) {
            addEntidad(new Caldera(this));
        } else if (tipo.equals("Espacio")) {
            addEntidad(new Espacio(this));
        } else if (tipo.equals("Sistema")) {
            addEntidad(new Sistema(this));
        } else if (tipo.equals("TorreRefrigeracion")) {
            addEntidad(new TorreRefrigeracion(this));
        } else if (tipo.equals("Bomba")) {
            addEntidad(new Bomba(this));
        } else if (tipo.equals("ComponenteAdicional")) {
            addEntidad(new ComponenteAdicional(this));
        } else if (tipo.equals("DatoHorario")) {
            addEntidad(new DatoHorario(this));
        } else if (tipo.equals("EquipoIdeal")) {
            addEntidad(new EquipoIdeal(this));
        } else if (tipo.equals("Zona")) {
            addEntidad(new Zona(this));
        } else if (tipo.equals("Combustible")) {
            addEntidad(new Combustible(this));
        } else if (tipo.equals("SistemaVentilacion")) {
            addEntidad(new SistemaVentilacion(this));
        } 
    }  
    
    /**
     * Método callback para realizar acciones después de la lectura del xml completa.
     * Completa los componentes y calcula consumos y calificaciones.
     */
    public void lecturaFinalizada() {
        // Si el nombre no coincide con el del fichero se le pone el del fichero
        String nombreArchivo = getArchivoXml().getName().split("\\.", 2)[0];
        // The name is the file name up to its first dot, so obra.v2.xml gives obra; a name with no
        // dot is taken whole.
        if (!nombreArchivo.equals(toString()))
            setNombre(nombreArchivo);
        
       // Cada componente completa sus datos tras la lectura
       for (int i = 0; i < getNumEntidades(); i++) {
             // Each entity implementing ComponentePost completes its own data here. The
             // calculations below read properties such as enerFinAnu and activo from the entities,
             // so this loop runs before them.
             if (getEntidad(i) instanceof ComponentePost)
                 ((ComponentePost) getEntidad(i)).lecturaFinalizada();
       }
        
       // Cálculo de áreas iluminada y habitable
       calcularAreas();
       // Cálculo de los consumos del caso original
       calcularConsumosOriginales();
       // Cálculo de la calificación del caso original
       calcularCalificacionOriginal();
       // Cálculo de los consumos del caso modificado
       calcularConsumosModificados();
       // Cálculo de la calificación del caso modificado
       calcularCalificacionModificada();        

       // The calls above run in dependency order. calcularCalificacionOriginal needs the original
       // totals, and calcularCalificacionModificada needs both the Mod totals and the reference
       // totals that calcularCalificacionOriginal rebuilds under CALENER-GT_P34. setGuardado(true)
       // is called only after every derived value has been written.
       setGuardado(true);
    }    
    
    /**
     * Calcula las áreas iluminada y habitable sumando la de los espacios con 
     * consumo de iluminación y con ocupación, respectivamente.
     */
    private void calcularAreas() {
        // Walks every Espacio entity and adds its areaSuelo to the lit total, the habitable total,
        // both or neither. With no spaces, both areas are written as 0.
        ArrayList<JeEntidad> espacios = getEntidadClase(Espacio.class);
        float areaIlum = 0;
        float areaHab = 0;
        for (jEner.nucleo.JeEntidad espacio : espacios) {
           float conIlu = ((jEner.propiedad.JePropiedadFloat) espacio.getPropiedad("conIluAnu")).getValor();
           float nPer = ((jEner.propiedad.JePropiedadFloat) espacio.getPropiedad("nPersonas")).getValor();
           float areaSuelo = ((jEner.propiedad.JePropiedadFloat) espacio.getPropiedad("areaSuelo")).getValor();
           // A space counts as lit only when its annual lighting consumption is strictly positive.
           // A space with conIluAnu 0 adds nothing even if it is occupied.
           if (conIlu > 0) 
               areaIlum += areaSuelo;
           // The habitable test requires nPersonas above 0.11. For example, a 50 m2 space with
           // nPersonas 0.1 adds nothing here, while one with 0.2 adds 50.
           if (nPer > 0.11)
               areaHab += areaSuelo;
        }
        // Both totals are written after the loop. If the first setValor throws, the exception
        // skips the second, so areaHabitable keeps its previous value and the error is logged.
        try {
            areaIluminada.setValor(areaIlum);
            areaHabitable.setValor(areaHab);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Devuelve el coeficiente de paso a energía primaria de la electricidad indicado en la interfaz.
     * @return Factor de paso a energía primaria para la electricidad.
     */
    public float getCoefPriElec() {
        // Returns the current property value, the constructor default of 2.603 until it is
        // changed.
        return coefPriElec.getValor();
    }
    
    /**
     * Devuelve el factor de paso de emisiones de la electricidad indicado en la interfaz.
     * @return Factor de paso a emisiones para la electricidad.
     */
    public float getCoefEmiElec() {
        // Returns the current property value, the constructor default of 0.649 until it is
        // changed.
        return coefEmiElec.getValor();
    }    
    
    /**
     * Devuelve la lista de nombres de los combustibles del proyecto.
     * @return Nombres de los combustibles del proyecto.
     */
    public String[] getListaCombustibles() {
        // Names follow the order getEntidadClase returns the Combustible entities, each taken from
        // the entity's toString. With no fuels, the result is an empty array, not null.
        ArrayList<JeEntidad> combustibles = getEntidadClase(Combustible.class);
        String[] lista = new String[combustibles.size()];
        for (int i = 0; i < combustibles.size(); i++) {
            lista[i] = combustibles.get(i).toString();
        }
        return lista;       
    }
    
    /**
     * Este método se usa en el proyecto para actualizar las componentes de resultados
     * cuando el filtro de componentes del caso original cambia, y para determinar
     * si el edificio es una vivienda cuando cambia el tipo de edificio.
     * @param propiedad Propiedad que ha cambiado.
     */
    public void propiedadCambiada(jEner.propiedad.JePropiedad propiedad) {
        // Reacts to only two properties: a filter change reloads the original-components table,
        // and a building-type change recomputes esVivienda. Other properties are ignored.
        // Exceptions from either branch are logged and not rethrown, so the caller continues.
        try {
            if (propiedad.equals(filtroCompOriginales))
                ((AplicacionTalroTra) getAplicacion()).cargarTablaCompOriginales(this);
            else if (propiedad.equals(tipoEdificio)) {
                // The short form "UnaBloque" is rewritten to its full label before the dwelling
                // test, so both spellings end with esVivienda true.
                if (tipoEdificio.getValor().equals("UnaBloque"))
                    tipoEdificio.setValor("Una vivienda de un bloque");
                // Exact, case-sensitive comparison against three labels. "Terciario" or any other
                // text sets esVivienda false. No rating is recomputed here, so the new flag takes
                // effect at the next calcularCalificacion call.
                if (tipoEdificio.getValor().equals("Vivienda unifamiliar") || tipoEdificio.getValor().equals("Vivienda en bloque") || tipoEdificio.getValor().equals("Una vivienda de un bloque")) 
                    esVivienda = true;
                else
                    esVivienda = false;
            }
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Calcula los consumos mensuales y anuales del caso original sumando los
     * de todas las entidades y renormalizándolos a m2 de suelo.
     */
    public void calcularConsumosOriginales() {        
        // Rebuilds every original-case result from the entities. Monthly values are summed month
        // by month, annual values in one pass, and both are then divided by areaSuelo; annual
        // primary energy and emissions are also multiplied by the matching fcpt Obj factor. Any
        // exception stops the method at that point, leaving later values unreset or unnormalised,
        // and is logged.
        try {
            // Componentes de consumo mensual a 0
            for (int j = 0; j < 12; j++) {
                conPrf[j].setValor(0);
                conPrc[j].setValor(0);
                conTra[j].setValor(0);
                conTrw[j].setValor(0);
                conRsi[j].setValor(0);
                conCsi[j].setValor(0);
                conCli[j].setValor(0);
                conAcs[j].setValor(0);
                conIlu[j].setValor(0);
                conTot[j].setValor(0);
                // For month j, each entity matches at most one branch of this else-if chain, so it
                // is counted once. Types with no branch, such as Zona, Combustible, DatoHorario or
                // ComponenteAdicional, add nothing to the monthly values.
                for (int i = 0; i < getNumEntidades(); i++) {
                    // Pumps feed water transport (Trw) from their monthly electricity use only.
                    if (getEntidad(i) instanceof Bomba)
                        conTrw[j].setValor(conTrw[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conElec_" + j)).getValor());
                    else if (getEntidad(i) instanceof PlantaEnfriadora) {
                        // Chillers add electricity plus fuel, separately for cooling (Prf) and
                        // heating (Prc) production, into the same categories systems use.
                        conPrf[j].setValor(conPrf[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfElec_" + j)).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfComb_" + j)).getValor());
                        conPrc[j].setValor(conPrc[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcElec_" + j)).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcComb_" + j)).getValor());
                    } else if (getEntidad(i) instanceof TorreRefrigeracion)
                        conPrf[j].setValor(conPrf[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conElec_" + j)).getValor());
                    else if (getEntidad(i) instanceof Espacio)
                        conIlu[j].setValor(conIlu[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conIlu_" + j)).getValor());
                    else if (getEntidad(i) instanceof Sistema) { // Sistemas principales de calefacción y refrigeración
                        // Main systems split into three categories: cooling production, heating
                        // production and air transport (Tra).
                        conPrf[j].setValor(conPrf[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfElec_" + j)).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfComb_" + j)).getValor());
                        conPrc[j].setValor(conPrc[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcElec_" + j)).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcComb_" + j)).getValor());
                        conTra[j].setValor(conTra[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conTra_" + j)).getValor());
                    } else if (getEntidad(i) instanceof SistemaVentilacion) 
                        conTra[j].setValor(conTra[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conTra_" + j)).getValor());
                    else if (getEntidad(i) instanceof Caldera) {
                        // La caldera puede dar servicio a calefacción y ACS a la vez; su consumo
                        // se reparte según la fracción de las demandas de calefacción y ACS.
                        // Si ambas son nulas se considera que es 100% calefacción.
                        float demACS = ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("demACS_" + j)).getValor();
                        float demCal = ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("demCal_" + j)).getValor();
                        float fraCal;
                        if (demCal + demACS > 0) 
                            fraCal = demCal / (demCal + demACS); // Fracción a calefacción
                        else
                            fraCal = 1;
                        // Both shares come from the same electricity-plus-fuel total, so heating
                        // plus ACS always equals the boiler's whole monthly use. Example: demCal
                        // 300 and demACS 100 give fraCal 0.75; a monthly total of 200 then adds
                        // 150 to conPrc and 50 to conAcs.
                        conPrc[j].setValor(conPrc[j].getValor() + fraCal * (((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conElec_" + j)).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conComb_" + j)).getValor()));
                        conAcs[j].setValor(conAcs[j].getValor() + (1 - fraCal) * (((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conElec_" + j)).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conComb_" + j)).getValor()));
                    } else if (getEntidad(i) instanceof EquipoIdeal) {
                        // Ideal equipment keeps its own categories here, Rsi for cooling and Csi
                        // for heating, unlike the modified case, which folds them into Prf and
                        // Prc.
                        conRsi[j].setValor(conRsi[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conRef_" + j)).getValor());
                        conCsi[j].setValor(conCsi[j].getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conCal_" + j)).getValor());
                    }                   
                } 
                // The totals are taken from the raw monthly sums, before normalisation. The final
                // loop divides every array, conCli and conTot included, by the same areaSuelo, so
                // the totals still equal the sums of their parts. Example: conPrf 600 and conPrc
                // 900 with the rest 0 give conCli 1500; adding ACS 300 and lighting 200 gives
                // conTot 2000, and areaSuelo 500 later turns these into 3.00 and 4.00.
                conCli[j].setValor(conPrf[j].getValor() + conPrc[j].getValor() + conTra[j].getValor() + conTrw[j].getValor() + conRsi[j].getValor() + conCsi[j].getValor());
                conTot[j].setValor(conCli[j].getValor() + conAcs[j].getValor() + conIlu[j].getValor());
            }
            
            // Se ponen todos los consumos anuales a 0
            emisOriPrc.setValor(0);
            // Only the category values are cleared. The Cli and Tot values are not summed into,
            // and they are overwritten at the end of the method.
            eFinOriPrc.setValor(0);
            ePriOriPrc.setValor(0);
            emisOriPrf.setValor(0);
            eFinOriPrf.setValor(0);
            ePriOriPrf.setValor(0);
            emisOriTra.setValor(0);
            eFinOriTra.setValor(0);
            ePriOriTra.setValor(0);
            emisOriTrw.setValor(0);
            eFinOriTrw.setValor(0);
            ePriOriTrw.setValor(0);
            emisOriRsi.setValor(0);
            eFinOriRsi.setValor(0);
            ePriOriRsi.setValor(0);
            emisOriCsi.setValor(0);
            eFinOriCsi.setValor(0);
            ePriOriCsi.setValor(0);
            emisOriIlu.setValor(0);
            eFinOriIlu.setValor(0);
            ePriOriIlu.setValor(0);
            emisOriAcs.setValor(0);
            eFinOriAcs.setValor(0);
            ePriOriAcs.setValor(0);
            
            // Sumatorios de los consumos anuales de todas las entidades
            for (int i = 0; i < getNumEntidades(); i++) {
                // Annual pass with the same type-to-category mapping as the monthly loop. Pumps,
                // towers, spaces and boilers give enerFinAnu, enerPriAnu and emisionesAnu, while
                // chillers, systems and ideal equipment give separate per-category annual values.
                if (getEntidad(i) instanceof Bomba) {
                    eFinOriTrw.setValor(eFinOriTrw.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor());
                    ePriOriTrw.setValor(ePriOriTrw.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor());
                    emisOriTrw.setValor(emisOriTrw.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor());
                } else if (getEntidad(i) instanceof PlantaEnfriadora) {
                    // Final energy for chillers is electricity plus fuel, while primary energy and
                    // emissions arrive already combined in priPrfAnu and emiPrfAnu.
                    eFinOriPrf.setValor(eFinOriPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfElecAnu")).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfCombAnu")).getValor());
                    ePriOriPrf.setValor(ePriOriPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priPrfAnu")).getValor());
                    emisOriPrf.setValor(emisOriPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiPrfAnu")).getValor());
                    
                    eFinOriPrc.setValor(eFinOriPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcElecAnu")).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcCombAnu")).getValor());
                    ePriOriPrc.setValor(ePriOriPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priPrcAnu")).getValor());
                    emisOriPrc.setValor(emisOriPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiPrcAnu")).getValor());
                } else if (getEntidad(i) instanceof TorreRefrigeracion) {
                    // Towers add their whole annual figures to cooling production (Prf), as in the
                    // monthly loop.
                    eFinOriPrf.setValor(eFinOriPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor());
                    ePriOriPrf.setValor(ePriOriPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor());
                    emisOriPrf.setValor(emisOriPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor());
                } else if (getEntidad(i) instanceof Espacio) {
                    // Spaces contribute only to lighting, here from their whole annual figures.
                    eFinOriIlu.setValor(eFinOriIlu.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor());
                    ePriOriIlu.setValor(ePriOriIlu.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor());
                    emisOriIlu.setValor(emisOriIlu.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor());
                } else if (getEntidad(i) instanceof Sistema) {
                    eFinOriPrf.setValor(eFinOriPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfElecAnu")).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfCombAnu")).getValor());
                    ePriOriPrf.setValor(ePriOriPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priPrfAnu")).getValor());
                    emisOriPrf.setValor(emisOriPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiPrfAnu")).getValor());
                    
                    eFinOriPrc.setValor(eFinOriPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcElecAnu")).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcCombAnu")).getValor());
                    ePriOriPrc.setValor(ePriOriPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priPrcAnu")).getValor());
                    emisOriPrc.setValor(emisOriPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiPrcAnu")).getValor());
                    
                    // Only systems and ventilation units feed air transport; ventilation units
                    // have no production share.
                    eFinOriTra.setValor(eFinOriTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conTraAnu")).getValor());
                    ePriOriTra.setValor(ePriOriTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priTraAnu")).getValor());
                    emisOriTra.setValor(emisOriTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiTraAnu")).getValor());
                } else if (getEntidad(i) instanceof SistemaVentilacion) {
                    eFinOriTra.setValor(eFinOriTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conTraAnu")).getValor());
                    ePriOriTra.setValor(ePriOriTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priTraAnu")).getValor());
                    emisOriTra.setValor(emisOriTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiTraAnu")).getValor());
                } else if (getEntidad(i) instanceof Caldera) {
                    float demACS = ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("demACSAnu")).getValor();
                    float demCal = ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("demCalAnu")).getValor();
                    float fraCal;
                    if (demCal + demACS > 0) 
                        fraCal = demCal / (demCal + demACS);
                    else
                        fraCal = 1;
                    
                    // Annual boiler values are split by annual demands, with the same zero-demand
                    // rule as the monthly loop. Example: enerFinAnu 10000 with demCalAnu 8000 and
                    // demACSAnu 2000 gives fraCal 0.8, adding 8000 to heating and 2000 to ACS.
                    // Each month's split uses that month's demands, so the monthly and annual
                    // splits can differ.
                    eFinOriPrc.setValor(eFinOriPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor() * fraCal);
                    ePriOriPrc.setValor(ePriOriPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor()  * fraCal);
                    emisOriPrc.setValor(emisOriPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor() * fraCal);
                    
                    float fraACS = 1 - fraCal;
                    eFinOriAcs.setValor(eFinOriAcs.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor() * fraACS);
                    ePriOriAcs.setValor(ePriOriAcs.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor() * fraACS);
                    emisOriAcs.setValor(emisOriAcs.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor() * fraACS);
                } else if (getEntidad(i) instanceof EquipoIdeal) {
                    // Ideal equipment fills the Rsi and Csi categories. The ComponenteAdicional
                    // branch that follows is empty, so additional components count only in
                    // calcularConsumosModificados.
                    eFinOriRsi.setValor(eFinOriRsi.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conRefAnu")).getValor());
                    ePriOriRsi.setValor(ePriOriRsi.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priRefAnu")).getValor());
                    emisOriRsi.setValor(emisOriRsi.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiRefAnu")).getValor());
                    
                    eFinOriCsi.setValor(eFinOriCsi.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conCalAnu")).getValor());
                    ePriOriCsi.setValor(ePriOriCsi.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priCalAnu")).getValor());
                    emisOriCsi.setValor(emisOriCsi.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiCalAnu")).getValor());
                } else if (getEntidad(i) instanceof ComponenteAdicional) {
                } 
            }
            
            // Renormalizamos resultados a m2 de suelo
            for (int i = 0; i < 12; i++) {
                // Monthly values become values per square metre of floor. Example: a month summed
                // to 1000 with areaSuelo 500 gives 2.00. With areaSuelo 0, each value becomes
                // Infinity, or NaN where the sum is also 0.
                conTrw[i].setValor(conTrw[i].getValor() / areaSuelo.getValor());
                conTra[i].setValor(conTra[i].getValor() / areaSuelo.getValor());
                conPrf[i].setValor(conPrf[i].getValor() / areaSuelo.getValor());
                conPrc[i].setValor(conPrc[i].getValor() / areaSuelo.getValor());
                conRsi[i].setValor(conRsi[i].getValor() / areaSuelo.getValor());
                conCsi[i].setValor(conCsi[i].getValor() / areaSuelo.getValor());
                conCli[i].setValor(conCli[i].getValor() / areaSuelo.getValor());
                conAcs[i].setValor(conAcs[i].getValor() / areaSuelo.getValor());
                conIlu[i].setValor(conIlu[i].getValor() / areaSuelo.getValor());
                conTot[i].setValor(conTot[i].getValor() / areaSuelo.getValor());
            }            

            // Final energy is only divided, while primary energy and emissions are also multiplied
            // by the category's fcpt Obj factor. Example: ePriOriPrc summed to 10000 with
            // fcptPrcObj 1.1 and areaSuelo 500 gives 22.00. Rsi and Csi have no factor and are
            // only divided.
            eFinOriPrc.setValor(eFinOriPrc.getValor() / areaSuelo.getValor());
            ePriOriPrc.setValor(ePriOriPrc.getValor() * fcptPrcObj.getValor() / areaSuelo.getValor());
            emisOriPrc.setValor(emisOriPrc.getValor() * fcptPrcObj.getValor() / areaSuelo.getValor());
            eFinOriPrf.setValor(eFinOriPrf.getValor() / areaSuelo.getValor());
            ePriOriPrf.setValor(ePriOriPrf.getValor() * fcptPrfObj.getValor() / areaSuelo.getValor());
            emisOriPrf.setValor(emisOriPrf.getValor() * fcptPrfObj.getValor() / areaSuelo.getValor());
            eFinOriTra.setValor(eFinOriTra.getValor() / areaSuelo.getValor());
            ePriOriTra.setValor(ePriOriTra.getValor() * fcptTraObj.getValor() / areaSuelo.getValor());
            emisOriTra.setValor(emisOriTra.getValor() * fcptTraObj.getValor() / areaSuelo.getValor());
            eFinOriTrw.setValor(eFinOriTrw.getValor() / areaSuelo.getValor());
            ePriOriTrw.setValor(ePriOriTrw.getValor() * fcptTrwObj.getValor() / areaSuelo.getValor());
            emisOriTrw.setValor(emisOriTrw.getValor() * fcptTrwObj.getValor() / areaSuelo.getValor());
            eFinOriRsi.setValor(eFinOriRsi.getValor() / areaSuelo.getValor());
            ePriOriRsi.setValor(ePriOriRsi.getValor() / areaSuelo.getValor());
            emisOriRsi.setValor(emisOriRsi.getValor() / areaSuelo.getValor());         
            eFinOriCsi.setValor(eFinOriCsi.getValor() / areaSuelo.getValor());
            ePriOriCsi.setValor(ePriOriCsi.getValor() / areaSuelo.getValor());
            emisOriCsi.setValor(emisOriCsi.getValor() / areaSuelo.getValor());
            eFinOriIlu.setValor(eFinOriIlu.getValor() / areaSuelo.getValor());
            ePriOriIlu.setValor(ePriOriIlu.getValor() * fcptIluObj.getValor() / areaSuelo.getValor());
            emisOriIlu.setValor(emisOriIlu.getValor() * fcptIluObj.getValor() / areaSuelo.getValor());
            eFinOriAcs.setValor(eFinOriAcs.getValor() / areaSuelo.getValor());
            ePriOriAcs.setValor(ePriOriAcs.getValor() * fcptAcsObj.getValor() / areaSuelo.getValor());
            emisOriAcs.setValor(emisOriAcs.getValor() * fcptAcsObj.getValor() / areaSuelo.getValor());
            
            // Calculamos las sumas de las componentes
            eFinOriCli.setValor(eFinOriPrf.getValor() + eFinOriPrc.getValor() + eFinOriTra.getValor() + eFinOriTrw.getValor() + eFinOriRsi.getValor() + eFinOriCsi.getValor());
            // The Cli and Tot sums use the already normalised and factored categories, so they
            // need no further scaling.
            ePriOriCli.setValor(ePriOriPrf.getValor() + ePriOriPrc.getValor() + ePriOriTra.getValor() + ePriOriTrw.getValor() + ePriOriRsi.getValor() + ePriOriCsi.getValor());
            emisOriCli.setValor(emisOriPrf.getValor() + emisOriPrc.getValor() + emisOriTra.getValor() + emisOriTrw.getValor() + emisOriRsi.getValor() + emisOriCsi.getValor());
            eFinOriTot.setValor(eFinOriCli.getValor() + eFinOriAcs.getValor() + eFinOriIlu.getValor());
            ePriOriTot.setValor(ePriOriCli.getValor() + ePriOriAcs.getValor() + ePriOriIlu.getValor());
            emisOriTot.setValor(emisOriCli.getValor() + emisOriAcs.getValor() + emisOriIlu.getValor());        
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * Calcula los consumos del caso modificado, hay que tener en cuenta que
     * los valores que sirven de base son los del caso original y se varían 
     * en función de si están activados o no cada uno.
     */    
    public void calcularConsumosModificados() {
        // Builds the modified case from the same entity annual properties as the original, but
        // skips each entity whose activo flag is false, so switching components off lowers these
        // totals. Additional components have no activo test and always add their values.
        // Normalisation and fcpt Obj factors match the original case, and an exception stops the
        // method at that point and is logged.
        try {   
            // Se ponen todos los consumos anuales a 0
            emisModPrc.setValor(0);
            // As in the original case, only the category values are cleared; the Cli and Tot
            // values are overwritten at the end.
            eFinModPrc.setValor(0);
            ePriModPrc.setValor(0);
            emisModPrf.setValor(0);
            eFinModPrf.setValor(0);
            ePriModPrf.setValor(0);
            emisModTra.setValor(0);
            eFinModTra.setValor(0);
            ePriModTra.setValor(0);
            emisModTrw.setValor(0);
            eFinModTrw.setValor(0);
            ePriModTrw.setValor(0);
            emisModIlu.setValor(0);
            eFinModIlu.setValor(0);
            ePriModIlu.setValor(0);
            emisModAcs.setValor(0);
            eFinModAcs.setValor(0);
            ePriModAcs.setValor(0);
            
            // Sumatorios de los consumos anuales de todas las entidades
            for (int i = 0; i < getNumEntidades(); i++) {
                if (getEntidad(i) instanceof Bomba) {
                    // The activo flag is read as a JePropiedadBoolean. If getPropiedad returned
                    // null here, getValor would throw a NullPointerException, and the catch at the
                    // end would end the method.
                    if (((jEner.propiedad.JePropiedadBoolean) getEntidad(i).getPropiedad("activo")).getValor()) {
                        eFinModTrw.setValor(eFinModTrw.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor());
                        ePriModTrw.setValor(ePriModTrw.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor());
                        emisModTrw.setValor(emisModTrw.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor());
                    }
                } else if (getEntidad(i) instanceof PlantaEnfriadora) {
                    if (((jEner.propiedad.JePropiedadBoolean) getEntidad(i).getPropiedad("activo")).getValor()) {
                        eFinModPrf.setValor(eFinModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfElecAnu")).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfCombAnu")).getValor());
                        ePriModPrf.setValor(ePriModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priPrfAnu")).getValor());
                        emisModPrf.setValor(emisModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiPrfAnu")).getValor());
                        
                        eFinModPrc.setValor(eFinModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcElecAnu")).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcCombAnu")).getValor());
                        ePriModPrc.setValor(ePriModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priPrcAnu")).getValor());
                        emisModPrc.setValor(emisModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiPrcAnu")).getValor());
                    }
                } else if (getEntidad(i) instanceof TorreRefrigeracion) {
                    if (((jEner.propiedad.JePropiedadBoolean) getEntidad(i).getPropiedad("activo")).getValor()) {
                        eFinModPrf.setValor(eFinModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor());
                        ePriModPrf.setValor(ePriModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor());
                        emisModPrf.setValor(emisModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor());
                    }
                } else if (getEntidad(i) instanceof Espacio) {
                    if (((jEner.propiedad.JePropiedadBoolean) getEntidad(i).getPropiedad("activo")).getValor()) {
                        eFinModIlu.setValor(eFinModIlu.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor());
                        ePriModIlu.setValor(ePriModIlu.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor());
                        emisModIlu.setValor(emisModIlu.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor());
                    }
                } else if (getEntidad(i) instanceof Sistema) {
                    if (((jEner.propiedad.JePropiedadBoolean) getEntidad(i).getPropiedad("activo")).getValor()) {
                        eFinModPrf.setValor(eFinModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfElecAnu")).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrfCombAnu")).getValor());
                        ePriModPrf.setValor(ePriModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priPrfAnu")).getValor());
                        emisModPrf.setValor(emisModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiPrfAnu")).getValor());
                        eFinModPrc.setValor(eFinModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcElecAnu")).getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conPrcCombAnu")).getValor());
                        ePriModPrc.setValor(ePriModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priPrcAnu")).getValor());
                        emisModPrc.setValor(emisModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiPrcAnu")).getValor());
                        eFinModTra.setValor(eFinModTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conTraAnu")).getValor());
                        ePriModTra.setValor(ePriModTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priTraAnu")).getValor());
                        emisModTra.setValor(emisModTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiTraAnu")).getValor());
                    }
                } else if (getEntidad(i) instanceof SistemaVentilacion) {
                    if (((jEner.propiedad.JePropiedadBoolean) getEntidad(i).getPropiedad("activo")).getValor()) {
                        eFinModTra.setValor(eFinModTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conTraAnu")).getValor());
                        ePriModTra.setValor(ePriModTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priTraAnu")).getValor());
                        emisModTra.setValor(emisModTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiTraAnu")).getValor());
                    }
                } else if (getEntidad(i) instanceof Caldera) {
                    if (((jEner.propiedad.JePropiedadBoolean) getEntidad(i).getPropiedad("activo")).getValor()) {
                        // Same demand-based split between heating and ACS as in the original
                        // annual pass, applied only to active boilers.
                        float demACS = ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("demACSAnu")).getValor();
                        float demCal = ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("demCalAnu")).getValor();
                        float fraCal;
                        if (demCal + demACS > 0) 
                            fraCal = demCal / (demCal + demACS);
                        else
                            fraCal = 1;

                        eFinModPrc.setValor(eFinModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor() * fraCal);
                        ePriModPrc.setValor(ePriModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor() * fraCal);
                        emisModPrc.setValor(emisModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor() * fraCal);

                        float fraACS = 1 - fraCal;
                        eFinModAcs.setValor(eFinModAcs.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerFinAnu")).getValor() * fraACS);
                        ePriModAcs.setValor(ePriModAcs.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("enerPriAnu")).getValor() * fraACS);
                        emisModAcs.setValor(emisModAcs.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisionesAnu")).getValor() * fraACS);
                    }
                } else if (getEntidad(i) instanceof EquipoIdeal) {
                    if (((jEner.propiedad.JePropiedadBoolean) getEntidad(i).getPropiedad("activo")).getValor()) {
                        // Ideal equipment is added to Prf and Prc because the modified case keeps
                        // no Rsi or Csi values. getInformeCalificacion matches this by adding Rsi
                        // to Prf and Csi to Prc on the original side.
                        eFinModPrf.setValor(eFinModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conRefAnu")).getValor());
                        ePriModPrf.setValor(ePriModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priRefAnu")).getValor());
                        emisModPrf.setValor(emisModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiRefAnu")).getValor());  

                        eFinModPrc.setValor(eFinModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("conCalAnu")).getValor());
                        ePriModPrc.setValor(ePriModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("priCalAnu")).getValor());
                        emisModPrc.setValor(emisModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emiCalAnu")).getValor());
                    }
                } else if (getEntidad(i) instanceof ComponenteAdicional) {
                    // Each additional component carries ready-made values per category in
                    // properties named eFin, ePri and emis plus the category suffix. They are
                    // divided by areaSuelo and scaled by the fcpt Obj factors below, like the
                    // other sums.
                    eFinModPrf.setValor(eFinModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("eFinPrf")).getValor());
                    ePriModPrf.setValor(ePriModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("ePriPrf")).getValor());
                    emisModPrf.setValor(emisModPrf.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisPrf")).getValor());  
                    eFinModPrc.setValor(eFinModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("eFinPrc")).getValor());
                    ePriModPrc.setValor(ePriModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("ePriPrc")).getValor());
                    emisModPrc.setValor(emisModPrc.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisPrc")).getValor());  
                    eFinModTra.setValor(eFinModTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("eFinTra")).getValor());
                    ePriModTra.setValor(ePriModTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("ePriTra")).getValor());
                    emisModTra.setValor(emisModTra.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisTra")).getValor());  
                    eFinModTrw.setValor(eFinModTrw.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("eFinTrw")).getValor());
                    ePriModTrw.setValor(ePriModTrw.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("ePriTrw")).getValor());
                    emisModTrw.setValor(emisModTrw.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisTrw")).getValor());  
                    eFinModAcs.setValor(eFinModAcs.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("eFinAcs")).getValor());
                    ePriModAcs.setValor(ePriModAcs.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("ePriAcs")).getValor());
                    emisModAcs.setValor(emisModAcs.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisAcs")).getValor());  
                    eFinModIlu.setValor(eFinModIlu.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("eFinIlu")).getValor());
                    ePriModIlu.setValor(ePriModIlu.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("ePriIlu")).getValor());
                    emisModIlu.setValor(emisModIlu.getValor() + ((jEner.propiedad.JePropiedadFloat) getEntidad(i).getPropiedad("emisIlu")).getValor());  
                } 
            }

            // Renormalizamos a m2 de área de suelo
            eFinModPrc.setValor(eFinModPrc.getValor() / areaSuelo.getValor());
            // Same normalisation as the original case. Example: eFinModTrw summed to 2500 with
            // areaSuelo 500 gives 5.00.
            eFinModPrf.setValor(eFinModPrf.getValor() / areaSuelo.getValor());
            eFinModTra.setValor(eFinModTra.getValor() / areaSuelo.getValor());
            eFinModTrw.setValor(eFinModTrw.getValor() / areaSuelo.getValor());
            eFinModIlu.setValor(eFinModIlu.getValor() / areaSuelo.getValor());
            eFinModAcs.setValor(eFinModAcs.getValor() / areaSuelo.getValor());
            
            // Primary energy and emissions are multiplied by the same Obj factors the original
            // case uses, so the two cases stay comparable category by category.
            ePriModPrc.setValor(ePriModPrc.getValor() * fcptPrcObj.getValor() / areaSuelo.getValor());
            ePriModPrf.setValor(ePriModPrf.getValor() * fcptPrfObj.getValor() / areaSuelo.getValor());
            ePriModTra.setValor(ePriModTra.getValor() * fcptTraObj.getValor() / areaSuelo.getValor());
            ePriModTrw.setValor(ePriModTrw.getValor() * fcptTrwObj.getValor() / areaSuelo.getValor());
            ePriModIlu.setValor(ePriModIlu.getValor() * fcptIluObj.getValor() / areaSuelo.getValor());
            ePriModAcs.setValor(ePriModAcs.getValor() * fcptAcsObj.getValor() / areaSuelo.getValor());
            
            emisModPrc.setValor(emisModPrc.getValor() * fcptPrcObj.getValor() / areaSuelo.getValor());
            emisModPrf.setValor(emisModPrf.getValor() * fcptPrfObj.getValor() / areaSuelo.getValor());
            emisModTra.setValor(emisModTra.getValor() * fcptTraObj.getValor() / areaSuelo.getValor());
            emisModTrw.setValor(emisModTrw.getValor() * fcptTrwObj.getValor() / areaSuelo.getValor());
            emisModIlu.setValor(emisModIlu.getValor() * fcptIluObj.getValor() / areaSuelo.getValor());
            emisModAcs.setValor(emisModAcs.getValor() * fcptAcsObj.getValor() / areaSuelo.getValor());
            
            // Calculamos las sumas de las componentes
            eFinModCli.setValor(eFinModPrf.getValor() + eFinModPrc.getValor() + eFinModTra.getValor() + eFinModTrw.getValor());
            // Cli sums four categories because ideal-equipment values already sit inside Prf and
            // Prc. Tot then adds ACS and lighting as in the original case.
            ePriModCli.setValor(ePriModPrf.getValor() + ePriModPrc.getValor() + ePriModTra.getValor() + ePriModTrw.getValor());
            emisModCli.setValor(emisModPrf.getValor() + emisModPrc.getValor() + emisModTra.getValor() + emisModTrw.getValor());
            eFinModTot.setValor(eFinModCli.getValor() + eFinModAcs.getValor() + eFinModIlu.getValor());
            ePriModTot.setValor(ePriModCli.getValor() + ePriModAcs.getValor() + ePriModIlu.getValor());
            emisModTot.setValor(emisModCli.getValor() + emisModAcs.getValor() + emisModIlu.getValor());        
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Calcula la calificación de los casos originales.
     */
    public void calcularCalificacionOriginal() {
        // Dwellings are rated against the reference totals as stored. For other buildings, the
        // CALENER-GT_P34 program first rebuilds the totals from the per-category reference values
        // times their fcpt Ref factors. Example under P34: emisRefRef 10, emisRefCal 20,
        // emisRefIlu 5 and emisRefACS 5 with every factor 1 give emisRefTot 40 and emisRefCli 30.
        if (esVivienda) {      
            caliOriCO2.setValor(obtenerLetra(emisOriTot, emisRefTot, indOriCO2));     
            caliOriPri.setValor(obtenerLetra(ePriOriTot, ePriRefTot, indOriPri));
        } else {
            try {
                if (programaCalificacion.getValor() == programaCalificacion.getValorOpcion("CALENER-GT_P34")) {
                    emisRefTot.setValor(emisRefRef.getValor() * fcptRefRef.getValor() + emisRefCal.getValor() * fcptCalRef.getValor() + emisRefIlu.getValor() * fcptIluRef.getValor() + emisRefACS.getValor() * fcptAcsRef.getValor());
                    emisRefCli.setValor(emisRefCal.getValor() * fcptCalRef.getValor() + emisRefRef.getValor() * fcptRefRef.getValor());
                    ePriRefTot.setValor(ePriRefRef.getValor() * fcptRefRef.getValor() + ePriRefCal.getValor() * fcptCalRef.getValor() + ePriRefIlu.getValor() * fcptIluRef.getValor() + ePriRefACS.getValor() * fcptAcsRef.getValor());
                    ePriRefCli.setValor(ePriRefCal.getValor() * fcptCalRef.getValor() + ePriRefRef.getValor() * fcptRefRef.getValor());
                }   
                // Runs for every non-dwelling program. Outside P34, the reference totals are used
                // exactly as stored.
                caliOriCO2.setValor(obtenerLetra(emisOriTot, emisRefTot, indOriCO2));     
                caliOriPri.setValor(obtenerLetra(ePriOriTot, ePriRefTot, indOriPri));
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }        
        }
        
        // The label image follows only the CO2 letter. "-" or any unmatched value leaves
        // etiquetaOriginal as it was, for example its "-" default.
        if (caliOriCO2.getValor().equals("A"))
            etiquetaOriginal.setValor("PDF/EtiquetaOriginal_A.jpg");
        else if (caliOriCO2.getValor().equals("B"))
            etiquetaOriginal.setValor("PDF/EtiquetaOriginal_B.jpg");
        else if (caliOriCO2.getValor().equals("C"))
            etiquetaOriginal.setValor("PDF/EtiquetaOriginal_C.jpg");
        else if (caliOriCO2.getValor().equals("D"))
            etiquetaOriginal.setValor("PDF/EtiquetaOriginal_D.jpg");
        else if (caliOriCO2.getValor().equals("E"))
            etiquetaOriginal.setValor("PDF/EtiquetaOriginal_E.jpg");
        else if (caliOriCO2.getValor().equals("F"))
            etiquetaOriginal.setValor("PDF/EtiquetaOriginal_F.jpg");
        else if (caliOriCO2.getValor().equals("G"))
            etiquetaOriginal.setValor("PDF/EtiquetaOriginal_G.jpg");
    }
    
    /**
     * Calcula la calificación de los casos modificados.
     */
    public void calcularCalificacionModificada() {   
        // Uses the reference totals left by calcularCalificacionOriginal, so it follows that
        // method to pick up the P34 rebuild. Both branches call obtenerLetra the same way, and
        // obtenerLetra applies the dwelling or non-dwelling rule from esVivienda.
        if (esVivienda) {      
            caliModCO2.setValor(obtenerLetra(emisModTot, emisRefTot, indModCO2));
            caliModPri.setValor(obtenerLetra(ePriModTot, ePriRefTot, indModPri));
        } else {
            caliModCO2.setValor(obtenerLetra(emisModTot, emisRefTot, indModCO2));     
            caliModPri.setValor(obtenerLetra(ePriModTot, ePriRefTot, indModPri));
        }
        // As for the original case, only the CO2 letter chooses the image, and a "-" letter leaves
        // the previous path in place.
        if (caliModCO2.getValor().equals("A"))
            etiquetaModificada.setValor("PDF/EtiquetaModificada_A.jpg");
        else if (caliModCO2.getValor().equals("B"))
            etiquetaModificada.setValor("PDF/EtiquetaModificada_B.jpg");
        else if (caliModCO2.getValor().equals("C"))
            etiquetaModificada.setValor("PDF/EtiquetaModificada_C.jpg");
        else if (caliModCO2.getValor().equals("D"))
            etiquetaModificada.setValor("PDF/EtiquetaModificada_D.jpg");
        else if (caliModCO2.getValor().equals("E"))
            etiquetaModificada.setValor("PDF/EtiquetaModificada_E.jpg");
        else if (caliModCO2.getValor().equals("F"))
            etiquetaModificada.setValor("PDF/EtiquetaModificada_F.jpg");
        else if (caliModCO2.getValor().equals("G"))
            etiquetaModificada.setValor("PDF/EtiquetaModificada_G.jpg");
    }
    
    /**
     * Método para obtener la calificación, con dos opciones: para viviendas
     * según los límites de la escala y para el resto de edificios según el 
     * índice respecto al edificio de referencia.
     * @param objeto Propiedad que es consumo del edificio
     * @param referencia Propiedad consumo del edificio de referencia
     * @param indice Propiedad que devuelve el índice de carbono o energía obtenido, para ser mostrado en interfaz gráfica
     * @return Calificación o letra obtenida
     */
    protected String obtenerLetra(jEner.propiedad.JePropiedadFloat objeto, jEner.propiedad.JePropiedadFloat referencia, jEner.propiedad.JePropiedadFloat indice) {
        // Returns a letter and, as a side effect, stores obj divided by ref in indice, or 0 when
        // ref is 0. For dwellings, the letter comes from the absolute value obj against
        // limEtiqueta and the ratio is only informative. For other buildings, the letter comes
        // from the ratio against fixed bands, and a zero reference gives "-". A failure to set
        // indice is logged, and the rating still proceeds.
        float fraccion;
        float ref = referencia.getValor();
        float obj = objeto.getValor();
        if (esVivienda) { 
            if (ref == 0) {
                try {
                    indice.setValor(0);
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
            } else {
                fraccion = obj / ref;
                try {
                    indice.setValor(fraccion);
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
            }
            // Caso 5 límites
            if (limEtiqueta[5].getValor() == 0) {
                // Five-letter scale: only limits 0 to 3 are used, and limEtiqueta[4] is ignored.
                // Bounds are inclusive below and exclusive above. Example with limits 10, 20, 30,
                // 40: obj 9 gives A, obj 25 gives C, and obj 40 or more gives E.
                if (obj < limEtiqueta[0].getValor()) 
                    return "A";
                else if (obj >= limEtiqueta[0].getValor() && obj < limEtiqueta[1].getValor()) 
                    return "B";
                else if (obj >= limEtiqueta[1].getValor() && obj < limEtiqueta[2].getValor()) 
                    return "C";
                else if (obj >= limEtiqueta[2].getValor() && obj < limEtiqueta[3].getValor()) 
                    return "D";
                else if (obj >= limEtiqueta[3].getValor()) 
                    return "E";
                // Each test above starts where the previous one failed, so every non-NaN obj
                // returns earlier. This line is reached only when obj is NaN, for example after a
                // sum of 0 was divided by an areaSuelo of 0.
                return "-";
            } else {
              // Seven-letter scale over all six limits, with the same inclusive-below,
              // exclusive-above bounds. Example with limits 10, 20, 30, 40, 50, 60: obj 55 gives
              // F, and obj 60 gives G.
              if (obj < limEtiqueta[0].getValor()) // Caso 7 límites
                  return "A";
              else if (obj >= limEtiqueta[0].getValor() && obj < limEtiqueta[1].getValor()) 
                  return "B";
              else if (obj >= limEtiqueta[1].getValor() && obj < limEtiqueta[2].getValor()) 
                  return "C";
              else if (obj >= limEtiqueta[2].getValor() && obj < limEtiqueta[3].getValor()) 
                  return "D";
              else if (obj >= limEtiqueta[3].getValor() && obj < limEtiqueta[4].getValor()) 
                  return "E";
              else if (obj >= limEtiqueta[4].getValor() && obj < limEtiqueta[5].getValor()) 
                  return "F";
              else if (obj >= limEtiqueta[5].getValor()) 
                  return "G";
          }
          // Reached only from the seven-letter branch, and only when obj is NaN, since every other
          // value matches one of its tests.
          return "-";
        } else {
            // Non-dwelling: a zero reference stores index 0 and returns "-" before any division is
            // attempted.
            if (ref == 0) {
                try {
                    indice.setValor(0);
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
                return "-";
            }
            // Ratio of the building's value to the reference. Example: obj 30 and ref 50 give 0.6,
            // which is stored in indice and rated B.
            fraccion = obj / ref;
            try {
                indice.setValor(fraccion);
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(ProyectoTalroTra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }

            // Bands are closed at the top: exactly 0.40 is A, 1.0 is C and 2.0 is F. A negative
            // ratio gives A, and a NaN ratio fails every test and reaches the final else, giving
            // G.
            if (fraccion <= 0.40f) // A
                return "A";
            else if (fraccion > 0.40f && fraccion <= 0.65f) 
                return "B";
            else if (fraccion > 0.65f && fraccion <= 1.0f) 
                return "C";
            else if (fraccion > 1.0f && fraccion <= 1.30f) 
                return "D";
            else if (fraccion > 1.3f && fraccion <= 1.6f) 
                return "E";
            else if (fraccion > 1.6f && fraccion <= 2.0f) 
                return "F";
            else // fraccion > 2
                return "G";
        }
    }    


    /**
     * Devuelve el informe mensual en un html del proyecto.
     * @return Documento html con el informe mensual del proyecto.
     * @throws Exception 
     */
    public JeArchivoTxt getInformeMes() throws Exception {
        // Builds the monthly final-energy table from the arrays already normalised by
        // calcularConsumosOriginales; nothing is recalculated. Every report method writes to the
        // same relative file name, resolved against the working directory, so each call targets
        // the file the previous report used. getTipoInforme returns only the three INFORME codes,
        // so one of the two row blocks below always runs.
        int tipoInforme = getTipoInforme();
        jEner.archivo.JeArchivoTxt html = new jEner.archivo.JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta charset=\"utf-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");        
        html.addLinea("<body>");       
        html.addLinea("<h3>Consumos mensuales de energía final [kWh/m²]</h3>");
        html.addLinea("<table>");
        html.addLinea("<thead><tr><th>Variable</th><th>Ene</th><th>Feb</th><th>Mar</th><th>Abr</th><th>May</th><th>Jun</th>");
        html.addLinea("<th>Jul</th><th>Ago</th><th>Sep</th><th>Oct</th><th>Nov</th><th>Dic</th><th><b>Total</b></th></tr></thead>");
        if (tipoInforme == TalroTra.ProyectoTalroTra.INFORME_CALENER_GT || 
                tipoInforme == TalroTra.ProyectoTalroTra.INFORME_HULC_TERCIARIO) {
            html.addLinea("<tbody><tr><td>Tr. Aire</td>");
            // Each row total is the sum of the twelve normalised monthly values, formatted with
            // two decimals and '.' passed as the separator. The month cells come from each
            // property's toString.
            float total = 0;
            for (int i = 0; i < 12; i++) {
                total += conTra[i].getValor();
                html.addLinea("<td>" + conTra[i].toString() + "</td>");
            }
            html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
            total = 0;
            html.addLinea("<tr><td>Tr. Agua</td>");
            for (int i = 0; i < 12; i++) {
                total += conTrw[i].getValor();
                html.addLinea("<td>" + conTrw[i].toString() + "</td>");
            }
            html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
            total = 0;
            html.addLinea("<tr><td>Pr. Frío</td>");
            for (int i = 0; i < 12; i++) {
                total += conPrf[i].getValor();
                html.addLinea("<td>" + conPrf[i].toString() + "</td>");
            }
            html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
            total = 0;
            html.addLinea("<tr><td>Pr. Calor</td>");
            for (int i = 0; i < 12; i++) {
                total += conPrc[i].getValor();
                html.addLinea("<td>" + conPrc[i].toString() + "</td>");
            }
            html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
        } else if (tipoInforme == TalroTra.ProyectoTalroTra.INFORME_HULC_VIVIENDAS) {
            // Dwelling reports show production and ideal-equipment rows instead of the transport
            // rows. The conCli row below still includes conTra and conTrw, so its total can exceed
            // the sum of the four rows shown.
            float total = 0;
            html.addLinea("<tbody><tr><td>Refrig.</td>");
            for (int i = 0; i < 12; i++) {
                total += conPrf[i].getValor();
                html.addLinea("<td>" + conPrf[i].toString() + "</td>");
            }
            html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
            total = 0;
            html.addLinea("<tr><td>Calef.</td>");
            for (int i = 0; i < 12; i++) {
                total += conPrc[i].getValor();
                html.addLinea("<td>" + conPrc[i].toString() + "</td>");
            }
            html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
            total = 0;
            html.addLinea("<tr><td>Refrig. vir.</td>");
            for (int i = 0; i < 12; i++) {
                total += conRsi[i].getValor();
                html.addLinea("<td>" + conRsi[i].toString() + "</td>");
            }
            html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
            total = 0;
            html.addLinea("<tr><td>Calef. vir.</td>");
            for (int i = 0; i < 12; i++) {
                total += conCsi[i].getValor();
                html.addLinea("<td>" + conCsi[i].toString() + "</td>");
            }
            html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
        }
        // The climate, ACS and total rows appear for every report type.
        float total = 0;
        html.addLinea("<tr><td><b>Clima.</b></td>");
        for (int i = 0; i < 12; i++) {
            total += conCli[i].getValor();
            html.addLinea("<td><b>" + conCli[i].toString() + "</b></td>");
        }
        html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
        total = 0;
        html.addLinea("<tr><td>A.C.S.</td>");
        for (int i = 0; i < 12; i++) {
            total += conAcs[i].getValor();
            html.addLinea("<td>" + conAcs[i].toString() + "</td>");
        }
        html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
        // Lighting is left out only for dwelling reports, although conTot still includes conIlu
        // for them.
        if (tipoInforme != TalroTra.ProyectoTalroTra.INFORME_HULC_VIVIENDAS) {
            total = 0;
            html.addLinea("<tr><td>Ilumina.</td>");
            for (int i = 0; i < 12; i++) {
                total += conIlu[i].getValor();
                html.addLinea("<td>" + conIlu[i].toString() + "</td>");
            }
            html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
        }
        total = 0;
        html.addLinea("<tr><td><b>Total</b></td>");
        for (int i = 0; i < 12; i++) {
            total += conTot[i].getValor();
            html.addLinea("<td><b>" + conTot[i].toString() + "</b></td>");
        }
        html.addLinea("<td><b>" + jEner.gui.JeUtil.formatear(total, "0.00", '.') + "</b></td></tr>");
        html.addLinea("</tbody></table>");
        // The note names the abbreviations of whichever row set was printed above.
        if (tipoInforme == TalroTra.ProyectoTalroTra.INFORME_CALENER_GT || tipoInforme == TalroTra.ProyectoTalroTra.INFORME_HULC_TERCIARIO) {
            html.addLinea("<div id=\"nota\"><p>Tr.: Transporte, Pr.: Producción, Clima.: Climatización, A.C.S.: Agua Caliente Sanitaria, Ilumina.: Iluminación</p>");
            html.addLinea("<p>Estos consumos son los obtenidos con DOE-2.2 y no incluyen el efecto de los puentes térmicos y componentes adicionales de la envuelta</p></div>");
        } else if (tipoInforme == TalroTra.ProyectoTalroTra.INFORME_HULC_VIVIENDAS) {
            html.addLinea("<div id=\"nota\"><p>Refrig.: Refrigeración, Calef.: Calefacción, Clima.: Climatización, A.C.S.: Agua Caliente Sanitaria</p>");
            html.addLinea("<p>La refrigeración y calefacción virtual (vir.) es la generada por los sistemas virtuales añadidos a los espacios no acondicionados</p></div>");
        }
        // The floor area printed here is the divisor behind every value in the table.
        html.addLinea("<div id=\"nota\">Área de suelo: " + areaSuelo.toString() + " m<sup>2</sup></div>");
        html.addLinea("</body></html>");
        html.salvarTxt();
        return html;
    }    
    
    /**
     * Devuelve un html con los resultados anuales del proyecto.
     * @return Resultados anuales en formato TALROTRA/castellano.
     * @throws Exception 
     */
    public JeArchivoTxt getInformeAno() throws Exception {
        // Shows one row of annual original-case final energy per category, reading stored values
        // only and writing the same relative file as the other reports. The else branch serves the
        // dwelling report type: it lists cooling, heating and the two ideal-equipment columns and
        // omits lighting.
        int tipoInforme = getTipoInforme();
        jEner.archivo.JeArchivoTxt html = new jEner.archivo.JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta charset=\"utf-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");     
        html.addLinea("<body>");       
        html.addLinea("<h3>Resumen resultados anuales</h3>");
        html.addLinea("<table>");
        if (tipoInforme == TalroTra.ProyectoTalroTra.INFORME_CALENER_GT || tipoInforme == TalroTra.ProyectoTalroTra.INFORME_HULC_TERCIARIO) {
            html.addLinea("<thead><tr><th>Concepto</th><th>Tr. Aire</th><th>Tr. Agua</th><th>Pr. Frío</th><th>Pr. Calor</th><th><b>Climat.</b></th><th>A.C.S.</th>");
            html.addLinea("<th>Ilumin.</th><th><b>Total</b></th></tr></thead>");
            html.addLinea("<tbody>");
            // Column order here matches the header above: air transport, water transport, cooling,
            // heating, then the climate, ACS, lighting and total values.
            html.addLinea("<tr><td>Energía Final (kWh/m²)</td><td>" + this.eFinOriTra.toString() + "</td><td>" + this.eFinOriTrw.toString() + "</td><td>" + this.eFinOriPrf.toString() + "</td><td>" + this.eFinOriPrc.toString());
            html.addLinea("</td><td><b>" + this.eFinOriCli.toString() + "</b></td><td>" + this.eFinOriAcs.toString() + "</td><td>" + this.eFinOriIlu.toString() + "</td><td><b>" + this.eFinOriTot.toString() + "</b></td></tr>");
            html.addLinea("</tbody></table>");
            html.addLinea("<div id=\"nota\"><p>Tr.: Transporte, Pr.: Producción, Clima.: Climatización, A.C.S.: Agua Caliente Sanitaria, Ilumina.: Iluminación</p>");
            html.addLinea("<p>Estos consumos son los obtenidos con DOE-2.2 y no incluyen el efecto de los puentes térmicos y componentes adicionales de la envuelta</p></div>");
        } else {
            html.addLinea("<thead><tr><th>Concepto</th><th>Refrig.</th><th>Calef.</th><th>Refrig. vir.</th><th>Calef. vir.</th><th><b>Climat.</b></th><th>A.C.S.</th>");
            html.addLinea("<th><b>Total</b></th></tr></thead>");
            html.addLinea("<tbody>");
            // eFinOriTot still includes lighting and transport even though this layout shows
            // neither column.
            html.addLinea("<tr><td>Energía Final (kWh/m²)</td><td>" + this.eFinOriPrf.toString() + "</td><td>" + this.eFinOriPrc.toString() + "</td><td>" + this.eFinOriRsi.toString() + "</td><td>" + this.eFinOriCsi.toString());
            html.addLinea("</td><td><b>" + this.eFinOriCli.toString() + "</b></td><td>" + this.eFinOriAcs.toString() + "</td><td><b>" + this.eFinOriTot.toString() + "</b></td></tr>");
            html.addLinea("</tbody></table>");
            html.addLinea("<div id=\"nota\"><p>Refrig.: Refrigeración, Calef.: Calefacción, Clima.: Climatización, A.C.S.: Agua Caliente Sanitaria</p>");
            html.addLinea("<p>La refrigeración y calefacción virtual (vir.) es la generada por los sistemas virtuales añadidos a los espacios no acondicionados</p></div>");
        }
        html.addLinea("<div id=\"nota\">Área de suelo: " + areaSuelo.toString() + " m<sup>2</sup></div>");
        html.addLinea("</body></html>");
        html.salvarTxt();
        return html;
    }       
    
    /**
     * Devuelve un html con las calificaciones originales y modificadas.
     * @return Calificaciones originales y modificadas en castellano y en formato TALROTRA
     * @throws Exception 
     */
    public JeArchivoTxt getInformeCalificacion() throws Exception {
        // Recomputes the modified consumptions and ratings before writing, so activo flags changed
        // since the last read appear in this report; the original values are shown as last
        // computed. Dwelling reports show CO2 only, with the letter scale. Other report types add
        // reference values, per-category indices and a primary-energy section.
        int tipoInforme = getTipoInforme();
        calcularConsumosModificados();
        calcularCalificacionModificada();     
        jEner.archivo.JeArchivoTxt html = new jEner.archivo.JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta charset=\"utf-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");     
        html.addLinea("<body>");       
        html.addLinea("<h3>Calificación en emisiones de CO<sub>2</sub></h3> <p>Original: <b> " + caliOriCO2.getValor() + "</b></p> <p>Modificada: <b>" + caliModCO2.getValor() + "</b></p>");
        if (tipoInforme == TalroTra.ProyectoTalroTra.INFORME_HULC_VIVIENDAS) {    
            // The modified case stores ideal equipment inside Prf and Prc, so the original side is
            // combined the same way to give a like-for-like row. Example: emisOriPrf 3.00 and
            // emisOriRsi 0.50 give 3.50, shown next to emisModPrf.
            float refri = emisOriPrf.getValor() + emisOriRsi.getValor();
            float calef = emisOriPrc.getValor() + emisOriCsi.getValor();
            html.addLinea("<table>");
            html.addLinea("<thead><tr><th>Concepto</th><th>Original (kg CO<sub>2</sub>/m<sup>2</sup>)</th><th>Modificado (kg CO<sub>2</sub>/m<sup>2</sup>)</th></tr></thead>");  
            html.addLinea("<tbody><tr><td>Emisiones Refrig.</td>");
            html.addLinea("<td>" + jEner.gui.JeUtil.formatear(refri, "0.00", '.') + "</td><td>" + emisModPrf.toString() + "</td></tr>");
            html.addLinea("<tr><td>Emisiones Calef.</td>");
            html.addLinea("<td>" + jEner.gui.JeUtil.formatear(calef, "0.00", '.') + "</td><td>" + emisModPrc.toString() + "</td></tr>");
            html.addLinea("<tr><td>Emisiones A.C.S.</td>");
            html.addLinea("<td>" + this.emisOriAcs.toString() + "</td><td>" + this.emisModAcs.toString() + "</td></tr>");      
            html.addLinea("<tr><td><b>Emisiones Totales</b></td>");
            html.addLinea("<td><b>" + this.emisOriTot.toString() + "</b></td><td><b>" + this.emisModTot.toString() + "</b></td></tr>");                
            html.addLinea("</tbody></table>");
            html.addLinea("<div id=\"nota\">Área de suelo: " + areaSuelo.toString() + " m<sup>2</sup></div>");
            html.addLinea("<p>Escala en emisiones de CO<sub>2</sub>:</p>");
            // The scale table mirrors obtenerLetra: a zero limEtiqueta[5] shows five ranges A to E
            // from limits 0 to 3; otherwise it shows seven ranges using all six limits.
            if (this.limEtiqueta[5].getValor() == 0) {
                html.addLinea("<table>");
                html.addLinea("<thead><tr><th>  </th><th>A</th><th>B</th><th>C</th><th>D</th><th>E</th> </tr></thead>");
                html.addLinea("<tbody><tr><td><b>kg CO<sub>2</sub>/m<sup>2</sup></b></td>");
                html.addLinea("<td>Menor que " + this.limEtiqueta[0].toString() + "</td>");
                html.addLinea("<td>" + this.limEtiqueta[0].toString() + " a " + this.limEtiqueta[1].toString() + "</td>");
                html.addLinea("<td>" + this.limEtiqueta[1].toString() + " a " + this.limEtiqueta[2].toString() + "</td>");
                html.addLinea("<td>" + this.limEtiqueta[2].toString() + " a " + this.limEtiqueta[3].toString() + "</td>");
                html.addLinea("<td>Mayor que " + this.limEtiqueta[3].toString() + "</td></tr>");
                html.addLinea("</tbody></table>");
            } else {
                html.addLinea("<table>");
                html.addLinea("<thead><tr><th>  </th><th>A</th><th>B</th><th>C</th><th>D</th><th>E</th><th>F</th><th>G</th> </tr></thead>");
                html.addLinea("<tbody><tr><td><b>kg CO<sub>2</sub>/m<sup>2</sup></b></td>");
                html.addLinea("<td>Menor que " + this.limEtiqueta[0].toString() + "</td>");
                html.addLinea("<td>" + this.limEtiqueta[0].toString() + " a " + this.limEtiqueta[1].toString() + "</td>");
                html.addLinea("<td>" + this.limEtiqueta[1].toString() + " a " + this.limEtiqueta[2].toString() + "</td>");
                html.addLinea("<td>" + this.limEtiqueta[2].toString() + " a " + this.limEtiqueta[3].toString() + "</td>");
                html.addLinea("<td>" + this.limEtiqueta[3].toString() + " a " + this.limEtiqueta[4].toString() + "</td>");
                html.addLinea("<td>" + this.limEtiqueta[4].toString() + " a " + this.limEtiqueta[5].toString() + "</td>");
                html.addLinea("<td>Mayor que " + this.limEtiqueta[5].toString() + "</td></tr>");
                html.addLinea("</tbody></table>");
            }
        } else {
            html.addLinea("<table>");
            html.addLinea("<thead><tr><th>Concepto</th><th>Original (kg CO<sub>2</sub>/m<sup>2</sup>)</th><th>Modificado (kg CO<sub>2</sub>/m<sup>2</sup>)</th><th>Referencia (kg CO<sub>2</sub>/m<sup>2</sup>)</th>");
            html.addLinea("<th>Índice original</th><th>Índice modificado</th></tr></thead>");  
            html.addLinea("<tbody><tr><td>Emisiones Clima.</td>");
            html.addLinea("<td>" + this.emisOriCli.toString() + "</td><td>" + this.emisModCli.toString() + "</td><td>" + this.emisRefCli.toString() + "</td>");
            // Per-category indices are computed here for display only, as original or modified
            // divided by the reference, or 0 when the reference is not positive. Example:
            // emisOriCli 12 against emisRefCli 15 gives 0.800. The climate reference is used as
            // stored, while the lighting and ACS references are multiplied by their fcpt Ref
            // factor below.
            float emisionesCliRef = this.emisRefCli.getValor();
            float indOri;
            float indMod;
            if (emisionesCliRef > 0) {
              indOri = this.emisOriCli.getValor() / emisionesCliRef;
              indMod = this.emisModCli.getValor() / emisionesCliRef;
            } else {
              indOri = 0;
              indMod = 0;
            }
            html.addLinea("<td>" + jEner.gui.JeUtil.formatear(indOri, "0.000", '.') + "</td><td>" + jEner.gui.JeUtil.formatear(indMod, "0.000", '.') + "</td></tr>");      
            html.addLinea("<tr><td>Emisiones Ilumina.</td>");
            // Scaling the lighting reference by fcptIluRef matches how
            // calcularCalificacionOriginal rebuilds the reference total under P34.
            float emisionesIluRef = this.emisRefIlu.getValor() * this.fcptIluRef.getValor();
            html.addLinea("<td>" + this.emisOriIlu.toString() + "</td><td>" + this.emisModIlu.toString() + "</td><td>" + jEner.gui.JeUtil.formatear(emisionesIluRef, "0.00", '.') + "</td>");
            if (emisionesIluRef > 0) {
              indOri = this.emisOriIlu.getValor() / emisionesIluRef;
              indMod = this.emisModIlu.getValor() / emisionesIluRef;
            } else {
              indOri = 0;
              indMod = 0;
            }
            html.addLinea("<td>" + jEner.gui.JeUtil.formatear(indOri, "0.000", '.') + "</td><td>" + jEner.gui.JeUtil.formatear(indMod, "0.000", '.') + "</td></tr>");              
            html.addLinea("<tr><td>Emisiones A.C.S.</td>");
            float emisionesAcsRef = this.emisRefACS.getValor() * this.fcptAcsRef.getValor();
            html.addLinea("<td>" + this.emisOriAcs.toString() + "</td><td>" + this.emisModAcs.toString() + "</td><td>" + jEner.gui.JeUtil.formatear(emisionesAcsRef, "0.00", '.') + "</td>");  
            if (emisionesAcsRef > 0) {
              indOri = this.emisOriAcs.getValor() / emisionesAcsRef;
              indMod = this.emisModAcs.getValor() / emisionesAcsRef;
            } else {
              indOri = 0;
              indMod = 0;
            }
            html.addLinea("<td>" + jEner.gui.JeUtil.formatear(indOri, "0.000", '.') + "</td><td>" + jEner.gui.JeUtil.formatear(indMod, "0.000", '.') + "</td></tr>");                   
            html.addLinea("<tr><td><b>Emisiones Totales</b></td>");      
            // The total-row indices are the values obtenerLetra stored in indOriCO2 and indModCO2,
            // not a division done here, so they show 0 when the reference total was 0.
            html.addLinea("<td><b>" + this.emisOriTot.toString() + "</b></td><td><b>" + this.emisModTot.toString() + "</b></td><td><b>" + this.emisRefTot.toString() + "</b></td>");
            html.addLinea("<td><b>" + this.indOriCO2.toString() + "</b></td><td><b>" + this.indModCO2.toString() + "</b></td></tr>");                
            html.addLinea("</tbody></table>");
            html.addLinea("<div id=\"nota\">Área de suelo: " + areaSuelo.toString() + " m<sup>2</sup></div>");            
        }
        // Primary energy is reported only for non-dwelling report types. For dwellings, caliOriPri
        // and caliModPri are still computed but not shown.
        if (tipoInforme != TalroTra.ProyectoTalroTra.INFORME_HULC_VIVIENDAS) {
            html.addLinea("<h3>Calificación en energía primaria</h3> <p>Original: <b> " + caliOriPri.getValor() + "</b></p> <p>Modificada: <b>" + caliModPri.getValor() + "</b></p>");
            html.addLinea("<table>");
            html.addLinea("<thead><tr><th>Concepto</th><th>Original (kWh/m<sup>2</sup>)</th><th>Modificado (kWh/m<sup>2</sup>)</th><th>Referencia (kWh/m<sup>2</sup>)</th>");
            html.addLinea("<th>Índice original</th><th>Índice modificado</th></tr></thead>");  
            html.addLinea("<tbody><tr><td>Primaria Clima.</td>");
            // Same pattern as the emissions table, applied to the primary-energy values with the
            // same rule for a non-positive reference.
            float primariaCliRef = this.ePriRefCli.getValor();      
            html.addLinea("<td>" + this.ePriOriCli.toString() + "</td><td>" + this.ePriModCli.toString() + "</td><td>" + this.ePriRefCli.toString() + "</td>");  
            float indOri;
            float indMod;
            if (primariaCliRef > 0) {
              indOri = this.ePriOriCli.getValor() / primariaCliRef;
              indMod = this.ePriModCli.getValor() / primariaCliRef;
            } else {
              indOri = 0;
              indMod = 0;
            }
            html.addLinea("<td>" + jEner.gui.JeUtil.formatear(indOri, "0.000", '.') + "</td><td>" + jEner.gui.JeUtil.formatear(indMod, "0.000", '.') + "</td></tr>");      
            html.addLinea("<tr><td>Primaria Ilumina.</td>");
            float primariaIluRef = this.ePriRefIlu.getValor() * this.fcptIluRef.getValor();
            html.addLinea("<td>" + this.ePriOriIlu.toString() + "</td><td>" + this.ePriModIlu.toString() + "</td><td>" + jEner.gui.JeUtil.formatear(primariaIluRef, "0.00", '.') + "</td>");      
            if (primariaIluRef > 0) {
              indOri = this.ePriOriIlu.getValor() / primariaIluRef;
              indMod = this.ePriModIlu.getValor() / primariaIluRef;
            } else {
              indOri = 0;
              indMod = 0;
            }
            html.addLinea("<td>" + jEner.gui.JeUtil.formatear(indOri, "0.000", '.') + "</td><td>" + jEner.gui.JeUtil.formatear(indMod, "0.000", '.') + "</td></tr>");                    
            html.addLinea("<tr><td>Primaria A.C.S.</td>");
            float primariaAcsRef = this.ePriRefACS.getValor() * this.fcptAcsRef.getValor();
            html.addLinea("<td>" + this.ePriOriAcs.toString() + "</td><td>" + this.ePriModAcs.toString() + "</td><td>" + jEner.gui.JeUtil.formatear(primariaAcsRef, "0.00", '.') + "</td>");  
            if (primariaAcsRef > 0) {
              indOri = this.ePriOriAcs.getValor() / primariaAcsRef;
              indMod = this.ePriModAcs.getValor() / primariaAcsRef;
            } else {
              indOri = 0;
              indMod = 0;
            }
            html.addLinea("<td>" + jEner.gui.JeUtil.formatear(indOri, "0.000", '.') + "</td><td>" + jEner.gui.JeUtil.formatear(indMod, "0.000", '.') + "</td></tr>");                 
            html.addLinea("<tr><td><b>Primaria Total</b></td>");      
            html.addLinea("<td><b>" + this.ePriOriTot.toString() + "</b></td><td><b>" + this.ePriModTot.toString() + "</b></td><td><b>" + this.ePriRefTot.toString() + "</b></td>");
            // As with emissions, the total-row indices come from obtenerLetra's stored ratios.
            html.addLinea("<td><b>" + this.indOriPri.toString() + "</b></td><td><b>" + this.indModPri.toString() + "</b></td></tr>");                
            html.addLinea("</tbody></table>");
            html.addLinea("<div id=\"nota\">Área de suelo: " + areaSuelo.toString() + " m<sup>2</sup></div>"); 
        }
        html.addLinea("</body></html>");
        html.salvarTxt();
        return html;
    }        
   
    /**
     * Devuelve un html con las propiedades generales del proyecto.
     * @return Propiedades generales del proyecto.
     * @throws Exception 
     */
    public JeArchivoTxt getInformeProyecto() throws Exception {
        // Lists the descriptive project properties as stored, with no recalculation. Ampersands in
        // the project name and the author are replaced by "y" before insertion; the other values
        // are inserted as they are.
        jEner.archivo.JeArchivoTxt html = new jEner.archivo.JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta charset=\"utf-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");        
        html.addLinea("<body><h1>" + this.toString() + "</h1>");
        html.addLinea("<p><b>Nombre:</b></p><div id=\"indentado\">" + this.nombreProyOriginal.getValor().replace("&", "y") + "</div>");
        html.addLinea("<p><b>Comunidad autónoma:</b></p><div id=\"indentado\">" + this.comunidadAutonoma.getValor() + "</div>");
        html.addLinea("<p><b>Localidad:</b></p><div id=\"indentado\">" + this.localidad.getValor() + "</div>");
        html.addLinea("<p><b>Autor calificación:</b></p><div id=\"indentado\">" + this.autorCalificacion.getValor().replace("&", "y") + "</div>");
        html.addLinea("<p><b>Programa calificación:</b></p><div id=\"indentado\">" + this.programaCalificacion.toString() + "</div>");
        html.addLinea("<p><b>Tipo de edificio:</b></p><div id=\"indentado\">" + this.tipoEdificio.getValor() + "</div>");
        html.addLinea("<p><b>Superficie acondicionada:</b></p><div id=\"indentado\">" + this.areaAcondicionada.toString() + " m²</div>");     
        html.addLinea("<p><b>Superficie no acondicionada:</b></p><div id=\"indentado\">" + this.areaNoAcondicionada.toString() + " m²</div>");  
        // The lit and habitable areas from calcularAreas are listed only for INFORME_CALENER_GT.
        if (getTipoInforme() == TalroTra.ProyectoTalroTra.INFORME_CALENER_GT) {
            html.addLinea("<p><b>Superficie iluminada:</b></p><div id=\"indentado\">" + this.areaIluminada.toString() + " m²</div>");  
            html.addLinea("<p><b>Superficie habitable:</b></p><div id=\"indentado\">" + this.areaHabitable.toString() + " m²</div>");  
        }
        // areaSuelo is listed separately because it is the divisor for every per-square-metre
        // result, and it is a property of its own, distinct from the conditioned area.
        html.addLinea("<p><b>Superficie:</b> (usada para obtener valores específicos)</p><div id=\"indentado\">" + this.areaSuelo.toString() + " m²</div>");  
        html.addLinea("</body></html>");
        html.salvarTxt();
        return html;
    }        
    
    /**
     * Devuelve información del proyecto para mostrarla en las gráficas del proyecto.
     * @return Gráfica de las componentes energéticas mensuales.
     */
    public JeGraficaBarrasAcumuladas getGraficaMes() {
        // Copies the twelve normalised monthly values into plain float arrays and adds them as
        // stacked series chosen by report type. Dwelling charts include ILU even though the
        // dwelling monthly table omits lighting, and they leave out the transport values that
        // conTot includes. Neither layout adds conCli or conTot, so no month is counted twice in a
        // stack.
        int tipoInforme = getTipoInforme();
        jEner.gui.JeGraficaBarrasAcumuladas grafica = new jEner.gui.JeGraficaBarrasAcumuladas(null, "Mes", "kWh/m²");
        String[] ejeX = {"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
        float[] trw = new float[12];
        float[] tra = new float[12];
        float[] prf = new float[12];
        float[] prc = new float[12];
        float[] rsi = new float[12];
        float[] csi = new float[12];
        float[] acs = new float[12];
        float[] ilu = new float[12];
        for (int i = 0; i < 12; i++) {
            prf[i] = conPrf[i].getValor();
            prc[i] = conPrc[i].getValor();
            trw[i] = conTrw[i].getValor();
            tra[i] = conTra[i].getValor();
            rsi[i] = conRsi[i].getValor();
            csi[i] = conCsi[i].getValor();
            acs[i] = conAcs[i].getValor();
            ilu[i] = conIlu[i].getValor();
        }
        if (tipoInforme == TalroTra.ProyectoTalroTra.INFORME_CALENER_GT || 
                tipoInforme == TalroTra.ProyectoTalroTra.INFORME_HULC_TERCIARIO) {
            // Colors are fixed per series. PC and CAL share one color, PF and REF another, and TA
            // and REF vir a third, so heating and cooling look alike across report types.
            grafica.addSerie("TA", tra, ejeX, new java.awt.Color(174, 198, 207));
            grafica.addSerie("TW", trw, ejeX, new java.awt.Color(244, 154, 194));
            grafica.addSerie("PC", prc, ejeX, new java.awt.Color(255, 105, 97));
            grafica.addSerie("PF", prf, ejeX, new java.awt.Color(119, 158, 203));
            grafica.addSerie("ACS", acs, ejeX, new java.awt.Color(119, 221, 119));
            grafica.addSerie("ILU", ilu, ejeX, new java.awt.Color(253, 253, 150));
        } else if (tipoInforme == TalroTra.ProyectoTalroTra.INFORME_HULC_VIVIENDAS) {
            grafica.addSerie("CAL", prc, ejeX, new java.awt.Color(255, 105, 97));
            grafica.addSerie("REF", prf, ejeX, new java.awt.Color(119, 158, 203));
            grafica.addSerie("CAL vir", csi, ejeX, new java.awt.Color(255, 179, 71));
            grafica.addSerie("REF vir", rsi, ejeX, new java.awt.Color(174, 198, 207));
            grafica.addSerie("ACS", acs, ejeX, new java.awt.Color(119, 221, 119));
            grafica.addSerie("ILU", ilu, ejeX, new java.awt.Color(253, 253, 150));
        }
        // The drawing limits are set on the panel that getPanel returns, after all series are
        // added.
        grafica.getPanel().setMinimumDrawWidth(0);
        grafica.getPanel().setMinimumDrawHeight(0);
        grafica.getPanel().setMaximumDrawWidth(2500);
        grafica.getPanel().setMaximumDrawHeight(1500);     
        return grafica;
    }
    
    
    /**
     * Devuelve información del proyecto para mostrarla en las gráficas del proyecto.
     * @return Gráfica de componentes energéticas anuales
     */
    public JeGraficaBarras getGraficaAno() {
        // Draws annual original-case final energy as two series over one category axis. Each
        // position holds a value in only one series: the first series carries the individual
        // categories with zeros at the aggregate positions, and the second carries zeros at the
        // categories and the CLI, ACS and ILU aggregates. Parts and totals therefore appear in two
        // colors at distinct positions.
        int tipoInforme = getTipoInforme();
        JeGraficaBarras graficaEner = new JeGraficaBarras(null, "Concepto", "kWh/m²");
        String[] ejeX;
        float[] enerFinClima;
        float[] enerFin;
        if (tipoInforme == TalroTra.ProyectoTalroTra.INFORME_CALENER_GT || tipoInforme == TalroTra.ProyectoTalroTra.INFORME_HULC_TERCIARIO) {
            // Seven positions: four climate components, then CLI (which also includes Rsi and
            // Csi), ACS and ILU.
            ejeX = new String[] {"TA", "TW", "PF", "PC", "CLI", "ACS", "ILU"};
            enerFinClima = new float[7];
            enerFinClima[0] = eFinOriTra.getValor();
            enerFinClima[1] = eFinOriTrw.getValor();
            enerFinClima[2] = eFinOriPrf.getValor();
            enerFinClima[3] = eFinOriPrc.getValor();
            enerFinClima[4] = 0;
            enerFinClima[5] = 0;
            enerFinClima[6] = 0;
            enerFin = new float[7];
            enerFin[0] = 0;
            enerFin[1] = 0;
            enerFin[2] = 0;
            enerFin[3] = 0;
            enerFin[4] = eFinOriCli.getValor();
            enerFin[5] = eFinOriAcs.getValor();
            enerFin[6] = eFinOriIlu.getValor();
        } else {
            // The else branch serves the dwelling report type. It has six positions and no
            // lighting, matching getInformeAno.
            ejeX = new String[] {"REF", "CAL", "REF vir", "CAL vir", "CLI", "ACS"};
            enerFinClima = new float[6];
            enerFinClima[0] = eFinOriPrf.getValor();
            enerFinClima[1] = eFinOriPrc.getValor();
            enerFinClima[2] = eFinOriRsi.getValor();
            enerFinClima[3] = eFinOriCsi.getValor();
            enerFinClima[4] = 0;
            enerFinClima[5] = 0;
            enerFin = new float[6];
            enerFin[0] = 0;
            enerFin[1] = 0;
            enerFin[2] = 0;
            enerFin[3] = 0;
            enerFin[4] = eFinOriCli.getValor();
            enerFin[5] = eFinOriAcs.getValor();
        }
        // Series names and colors are the same for both layouts; only the axis labels and array
        // lengths differ.
        graficaEner.addSerie("Energía Final Clima", enerFinClima, ejeX, new java.awt.Color(255, 105, 97));
        graficaEner.addSerie("Energía Final Edificio", enerFin, ejeX, new java.awt.Color(119, 158, 203));
        return graficaEner;
    }
    
    /**
     * Devuelve el tipo de informe según el programa de certificación y tipo de 
     * edificio. { INFORME_CALENER_GT, INFORME_HULC_VIVIENDAS, INFORME_HULC_TERCIARIO } 
     * @return Informe certificación
     */
    public int getTipoInforme() {
        // Only the HERRAMIENTA_UNIFICADA program splits by building type: a tipoEdificio whose
        // toString is exactly "Terciario" gives the terciary report, and anything else gives the
        // dwelling report. Both CALENER-GT options give INFORME_CALENER_GT. esVivienda is set
        // separately in propiedadCambiada from getValor against three dwelling labels, so report
        // layout and rating rule are chosen independently.
        int tipoInforme = INFORME_CALENER_GT;
        if (programaCalificacion.getValor() == programaCalificacion.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
            if (tipoEdificio.toString().equals("Terciario"))
                tipoInforme = INFORME_HULC_TERCIARIO;
            else
                tipoInforme = INFORME_HULC_VIVIENDAS;
        }
        return tipoInforme;
    }
}
