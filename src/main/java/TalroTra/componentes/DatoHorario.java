package TalroTra.componentes;

import TalroTra.ProyectoTalroTra;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedad;
import jEner.propiedad.JePropiedadInt;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadReferencia;
import jEner.propiedad.JePropiedadString;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Una variable de un componente de la instalación asociada a un componente
 * de calener (las de los valores horarios).
 *
 */
public class DatoHorario extends JeEntidad{

    /** Componente de la instalación */
    JePropiedadReferencia componente;
    /** Variable del componente en CALENER-GT*/
    JePropiedadList variable;
    /** Nombre del componente */
    JePropiedadString nombreComponente;
    /** Nombre del variable */
    JePropiedadString nombreVariable;
    /** Identificador de la variable horaria a la que se asocia esta propiedad */
    JePropiedadInt idVariable;
    /** Identificador de la variable horaria a la que se asocia esta propiedad */
    JePropiedadInt idVariableDev;


    /**
     * Variables del sistema ninguna opción seleccionable.
     */
    public static final String[] VARIABLES_NINGUNA = {"Ninguno/a"};
    /**
     * Identificadores de las variables horarias cuando se selecciona variable ninguna.
     */
    static final int[] ID_VARIABLES_NINGUNA = {0};
    /**
     * Variables de planta enfriadora.
     */
    public static final String[] VARIABLES_ENFRIADORA = {"Energía suministrada (Wh)",
                "Temperatura de impulsión (ºC)", "Temperatura de entrada al condensador (ºC)",
                "Consumo de electricidad prod. frío (Wh)", "Consumo de electricidad prod. calor (Wh)",
                "Consumo de combustible (Wh)"};
    /**
     * Identificadores de las variables horarias de enfriadora.
     */
    static final int[] ID_VARIABLES_ENFRIADORA = {1, 7, 8, 12, 36, 18};
    /**
     * Variables de caldera.
     */
    public static final String[] VARIABLES_CALDERA = {"Energía suministrada (Wh)",
                "Temperatura de impulsión (ºC)", "Consumo de electricidad (Wh)",
                "Consumo de combustible (Wh)"};
    /**
     * Identificadores de las variables horarias de caldera.
     */
    static final int[] ID_VARIABLES_CALDERA = {1, 7, 12, 18};
    /**
     * Variables del sistema.
     */
    public static final String[] VARIABLES_SISTEMA = {"Energía batería central de calor (Wh)",
                "Energía total batería central de frío (Wh)",
                "Temperatura del aire de entrada a batería (ºC)",
                "Humedad del aire de entrada a batería (%)", "Caudal de aire de impulsión (m³/h )",
                "Energía baterías zonales de calor (Wh)",
                "Energía total baterías zonales de frío (Wh)",
                "Consumo de electricidad ventiladores (Wh)",
                "Consumo de electricidad prod. calor (Wh)",
                "Consumo de electricidad prod. frío (Wh)"};
    /**
     * Identificadores de las variables horarias del sistema.
     */
    static final int[] ID_VARIABLES_SISTEMA = {5, 6, 3, 36, 17, 7, 8, 33, 46, 47};
    /**
     * Variables de torre de refrigeración.
     */
    public static final String[] VARIABLES_TORRE = {"Energía evacuada (Wh)",
                "Temperatura de agua a la salida (ºC)", "Consumo de electricidad (Wh)"};
    /**
     * Identificadores de las variables horarias de torre de refrigeración.
     */
    static final int[] ID_VARIABLES_TORRE = {1, 6, 24};
    /**
     * Variables de zona.
     */
    public static final String[] VARIABLES_ZONA = {"Temperatura (ºC)", "Carga sensible (Wh)"};
    /**
     * Identificadores de las variables horarias de zona.
     */
    static final int[] ID_VARIABLES_ZONA = {6, 8};
    /**
     * Variables de caldera en HULC.
     */
    public static final String[] VARIABLES_CALDERA_HULC = {"Energía suministrada (Wh)", "Consumo para ACS (Wh)", "Consumo para calefacción (Wh)"};
    /**
     * Nombre de las variables de caldera en la base de datos.
     */
    public static final String[] NOMBRE_VARIABLES_CALDERA_HULC = {"Energía Suministrada", "ConsumoACS", "ConsumoCAL"};
    /**
     * Identificadores de las variables horarias de caldera en HULC.
     */
    static final int[] ID_VARIABLES_CALDERA_HULC = {1, 2, 3};
    /**
     * Variables de sistema autónomo HULC.
     */
    public static final String[] VARIABLES_AUTONOMO = {"Energía calorífica suministrada (Wh)",
        "Energía frigorífica total suministrada (Wh)",
        "Energía frigorífica sensible suministrada (Wh)",
        "Consumo para calefacción (Wh)",
        "Consumo para refrigeración (Wh)"
    };
    /**
     * Nombre de las variables de sistema autónomo en la base de datos.
     */
    public static final String[] NOMBRE_VARIABLES_AUTONOMO = {"potCal",
        				"potTotRef",
        				"potSenRef",
        				"conCal",
        				"conRef"
    };
    /**
     * Identificadores de las variables horarias de sistema autónomo HULC.
     */
    static final int[] ID_VARIABLES_AUTONOMO = {1, 2, 3, 4, 5};
    /**
     * Variables de calefacción eléctrica en HULC.
     */
    public static final String[] VARIABLES_CALEF_ELEC = {"Energía calorífica suministrada (Wh)", "Consumo eléctrico (Wh)"};
    /**
     * Nombre de las variables de calefacción eléctrica en la base de datos.
     */
    public static final String[] NOMBRE_VARIABLES_CALEF_ELEC = {"demanda", "consumo"};
    /**
     * Identificadores de las variables horarias de calefacción eléctrica en HULC.
     */
    static final int[] ID_VARIABLES_CALEF_ELEC = {1, 2};
    /**
     * Variables de equipo ideal en HULC.
     */
    public static final String[] VARIABLES_EQUIPO_IDEAL = {"Energía calorífica suministrada (Wh)",
        "Energía frigorífica suministrada (Wh)",
        "Consumo para calefacción (Wh)",
        "Consumo para refrigeración (Wh)"
    };
    /**
     * Nombre de las variables de equipo ideal en la base de datos.
     */
    public static final String[] NOMBRE_VARIABLES_EQUIPO_IDEAL = {"demandaCal",
        			"demandaRef",
        			"consumoCal",
        			"consumoRef"
    };
    /**
     * Identificadores de las variables horarias de equipo ideal en HULC.
     */
    static final int[] ID_VARIABLES_EQUIPO_IDEAL = {1, 2, 3, 4};
    /**
     * Variables del espacio HULC.
     */
    public static final String[] VARIABLES_ESPACIO_HULC = {"Temperatura (ºC)", "Humedad relativa (%)", "Carga sensible (Wh)", "Carga latente (Wh)", "Carga sensible no cubierta (Wh)"};
    /**
     * Nombre de las variables del espacio HULC en la base de datos.
     */
    public static final String[] NOMBRE_VARIABLES_ESPACIO_HULC = {"Temperatura_Zona", "Humedad Relativa", "Carga Sensible Zona", "Carga Latente Zona", "Carga Sensible Restante"};
    /**
     * Identificadores de las variables del espacio HULC en la base de datos.
     */
    static final int[] ID_VARIABLES_ESPACIO_HULC = {1, 2, 3, 4, 5};
    /**
     * Variables del sistema de ventilación HULC.
     */
    public static final String[] VARIABLES_SISTEMA_VENTILACION = {"Caudal másico Aire Impulsión (kg/s)", "Temperatura Aire Impulsión (ºC)", "Temperatura Aire Exterior (ºC)", "Humedad absoluta Aire Impulsión (gr/kg a.s.)", "Temperatura Aire Retorno (ºC)",
            "Consumo eléctrico del ventilador de impulsión (kWh)", "Consumo eléctrico del ventilador de retorno (kWh)", "Consumo eléctrico del recuperador (kWh)", "Consumo eléctrico total (kWh)", 
        		"El sistema funciono en ese instante (0/1)"};
    /**
     * Nombre de las variables del sistema de ventilación en la base de datos.
     */
    public static final String[] NOMBRE_VARIABLES_SISTEMA_VENTILACION = {"V_AI", "T_AI", "T_AE", "W_AI", "T_AR", "CE_VI", "CE_VR", "CE_REC", "conTRA", "FUNC"};
    /**
     * Identificadores de las variables del sistema de ventilación en la base de datos.
     */
    static final int[] ID_VARIABLES_SISTEMA_VENTILACION = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Constructor.
     * @param p El proyecto al que pertenece
     */
    public DatoHorario(JeProyecto p) {
        super(p);
        this.addArchivoRecursos("TalroTra/componentes/DatoHorario");
        addPropiedad(componente = new JePropiedadReferencia("componente", this));
        componente.setProyecto(getProyecto());
        // Only entities of class ComponenteOriginal can be referenced as the component.
        componente.setClase(ComponenteOriginal.class);

        // The list constructor can throw. The error is only logged, and variable is then left
        // unassigned.
        try {
            addPropiedad(variable = new JePropiedadList("variable", this,
                    0, VARIABLES_NINGUNA));
        } catch (Exception ex) {
            Logger.getLogger(DatoHorario.class.getName()).log(Level.SEVERE, null, ex);
        }
        addPropiedad(nombreComponente = new JePropiedadString("nombreComponente", this, ""));
        addPropiedad(nombreVariable = new JePropiedadString("nombreVariable", this, ""));
        // Both names are derived from the selections in propiedadCambiada, so the user cannot edit
        // them.
        nombreComponente.setEditable(false);
        nombreVariable.setEditable(false);
        addPropiedad(idVariable = new JePropiedadInt("idVariable", this, 0));
        addPropiedad(idVariableDev = new JePropiedadInt("idVariableDev", this, 0));
    }

    /**
     * Transforma el proyecto a su clase TalroTra.
     * @return proyecto TalroTra 
     */
    public ProyectoTalroTra getProyectoPC() {
        // The cast throws ClassCastException if this entity belongs to a project of another class.
        return (ProyectoTalroTra) getProyecto();
    }


    /**
     * @see jEner.nucleo.JeEntidad
     */
    @Override
    public void propiedadCambiada(JePropiedad propiedad) {
        super.propiedadCambiada(propiedad);
        // The rating program is read on every property change. It decides which list applies to
        // Caldera, Sistema and Espacio.
        JePropiedadList calener = ((JePropiedadList) getProyectoPC().getPropiedad("programaCalificacion"));
        // Changing the component resets the selection to index 0 and its id, then replaces the
        // option list with the one for the component's class and the rating program. Every option
        // list has at least one entry, so index 0 is valid for whichever list is chosen.
        if (propiedad.equals(componente)) {
            try {
                // Only the first matching instanceof branch runs, so if one of these classes
                // extends another, its position in this chain decides which list it gets.
                if (componente.getValor() instanceof PlantaEnfriadora) {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_ENFRIADORA[0]);
                    variable.setOpciones(VARIABLES_ENFRIADORA);
                } else if (componente.getValor() instanceof TorreRefrigeracion) {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_TORRE[0]);
                    variable.setOpciones(VARIABLES_TORRE);
                } else if (componente.getValor() instanceof Caldera) {
                    // If the rating program matches none of the compared options, Caldera, Sistema
                    // and Espacio keep their previous options and id, but nombreComponente is
                    // still updated below.
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_CALDERA[0]);
                        variable.setOpciones(VARIABLES_CALDERA);
                    }
                    else if ( calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
                        variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_CALDERA_HULC[0]);
                        variable.setOpciones(VARIABLES_CALDERA_HULC);
                    }
                } else if (componente.getValor() instanceof Sistema) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_SISTEMA[0]);
                        variable.setOpciones(VARIABLES_SISTEMA);
                    }
                    
                    else if ( calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA") ) {
                    	variable.setValor(0);
                    	// The text form of the property sistemaESTO2 is compared with option
                    	// names. A system that is not AUTONOMO, AUTONOMO_UE or
                    	// CALEFACCION_ELECTRICA keeps its previous option list and id, although
                    	// the selection has already been reset to 0.
                    	String sistemaESTO = (componente.getValor().getPropiedad("sistemaESTO2")).toString();
                    	
                    	if ( sistemaESTO.equals("AUTONOMO") || sistemaESTO.equals("AUTONOMO_UE") ) {
                    		idVariable.setValor(ID_VARIABLES_AUTONOMO[0]);
                            variable.setOpciones(VARIABLES_AUTONOMO);
                    	}
                    	
                    	else if ( sistemaESTO.equals("CALEFACCION_ELECTRICA") ) {
                    		idVariable.setValor(ID_VARIABLES_CALEF_ELEC[0]);
                            variable.setOpciones(VARIABLES_CALEF_ELEC);
                    	}
                    }
                } else if (componente.getValor() instanceof SistemaVentilacion) {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_SISTEMA_VENTILACION[0]);
                    variable.setOpciones(VARIABLES_SISTEMA_VENTILACION);
                } else if (componente.getValor() instanceof EquipoIdeal) {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_EQUIPO_IDEAL[0]);
                    variable.setOpciones(VARIABLES_EQUIPO_IDEAL);
                } else if (componente.getValor() instanceof Espacio) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_NINGUNA[0]);
                        variable.setOpciones(VARIABLES_NINGUNA);
                    }
                    else if ( calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA") ) {
                    	variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_ESPACIO_HULC[0]);
                        variable.setOpciones(VARIABLES_ESPACIO_HULC);
                    }
                } else if (componente.getValor() instanceof Zona) {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_ZONA[0]);
                    variable.setOpciones(VARIABLES_ZONA);
                } else {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_NINGUNA[0]);
                    variable.setOpciones(VARIABLES_NINGUNA);
                }
                // nombreVariable is not set here: setting the options changes variable, whose
                // branch below gives the id and name of the option now chosen.
                nombreComponente.setValor(componente.toString());
            } catch (Exception ex) {
                Logger.getLogger(DatoHorario.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (propiedad.equals(variable)) {
            try {
                // This chain checks Zona, EquipoIdeal and Espacio in a different order from the
                // chain that sets the options above.
                if (componente.getValor() instanceof PlantaEnfriadora) {
                    // The selected option index is used directly as a position in the parallel
                    // arrays, so each VARIABLES_ array, its ID_VARIABLES_ array and any
                    // NOMBRE_VARIABLES_ array must keep the same length and order. For a chiller,
                    // index 3 ("Consumo de electricidad prod. frío") gives id 12.
                    idVariable.setValor(ID_VARIABLES_ENFRIADORA[variable.getValor()]);
                    nombreVariable.setValor(variable.toString());
                } else if (componente.getValor() instanceof TorreRefrigeracion) {
                    // Ids repeat across families (1 is used by chiller, tower, boiler and several
                    // HULC lists), so idVariable only identifies a variable together with the
                    // component type.
                    idVariable.setValor(ID_VARIABLES_TORRE[variable.getValor()]);
                    nombreVariable.setValor(variable.toString());
                } else if (componente.getValor() instanceof Caldera) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        idVariable.setValor(ID_VARIABLES_CALDERA[variable.getValor()]);
                        nombreVariable.setValor(variable.toString());
                    }
                    else if ( calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA") ) {
                        idVariable.setValor(ID_VARIABLES_CALDERA_HULC[variable.getValor()]);
                        // Under HERRAMIENTA_UNIFICADA the stored name is the database name from
                        // the NOMBRE_ array, not the visible text. For a boiler, index 2 stores
                        // "ConsumoCAL". Under CALENER-GT the visible option text is stored.
                        nombreVariable.setValor(NOMBRE_VARIABLES_CALDERA_HULC[variable.getValor()]);
                    }
                } else if (componente.getValor() instanceof Sistema) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        idVariable.setValor(ID_VARIABLES_SISTEMA[variable.getValor()]);
                        nombreVariable.setValor(variable.toString());
                    }
                    
                    else if ( calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA") ) {
                    	
                    	String sistemaESTO = (componente.getValor().getPropiedad("sistemaESTO2")).toString();
                    	
                    	if ( sistemaESTO.equals("AUTONOMO") || sistemaESTO.equals("AUTONOMO_UE") ) {
                    		idVariable.setValor(ID_VARIABLES_AUTONOMO[variable.getValor()]);
                            nombreVariable.setValor(NOMBRE_VARIABLES_AUTONOMO[variable.getValor()]);
                    	}
                    	
                    	else if ( sistemaESTO.equals("CALEFACCION_ELECTRICA") ) {
                    		idVariable.setValor(ID_VARIABLES_CALEF_ELEC[variable.getValor()]);
                            nombreVariable.setValor(NOMBRE_VARIABLES_CALEF_ELEC[variable.getValor()]);
                    	}
                    }
                } else if (componente.getValor() instanceof SistemaVentilacion) {
                    idVariable.setValor(ID_VARIABLES_SISTEMA_VENTILACION[variable.getValor()]);
                    nombreVariable.setValor(NOMBRE_VARIABLES_SISTEMA_VENTILACION[variable.getValor()]);
                } else if (componente.getValor() instanceof Zona) {
                    idVariable.setValor(ID_VARIABLES_ZONA[variable.getValor()]);
                    nombreVariable.setValor(variable.toString());
                } else if (componente.getValor() instanceof EquipoIdeal) {
                    idVariable.setValor(ID_VARIABLES_EQUIPO_IDEAL[variable.getValor()]);
                    nombreVariable.setValor(NOMBRE_VARIABLES_EQUIPO_IDEAL[variable.getValor()]);
                } else if (componente.getValor() instanceof Espacio) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        idVariable.setValor(ID_VARIABLES_NINGUNA[variable.getValor()]);
                        nombreVariable.setValor(variable.toString());
                    }
                    else if ( calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA") ) {
                        idVariable.setValor(ID_VARIABLES_ESPACIO_HULC[variable.getValor()]);
                        nombreVariable.setValor(NOMBRE_VARIABLES_ESPACIO_HULC[variable.getValor()]);
                    }
                } else {
                    // Components outside the listed classes always map to the id of "Ninguno/a",
                    // whatever index is selected.
                    idVariable.setValor(ID_VARIABLES_NINGUNA[0]);
                    nombreVariable.setValor(variable.toString());
                }
            } catch (Exception ex) {
                Logger.getLogger(DatoHorario.class.getName()).log(Level.SEVERE, null, ex);
            }
        } 
    }
}
