package TalroTra.componentes;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;

/**
 * Combustible del proyecto; su nombre es el de la entidad. Components that burn it take its
 * primary energy and emission coefficients.
 */
public class Combustible extends JeEntidad {
    /** Coeficiente de paso a energía primaria (kWh/kWh) */
    JePropiedadFloat coefPri;
    /** Coeficiente de emisiones (kg CO2/kWh) */
    JePropiedadFloat coefEmi;

    public Combustible(JeProyecto p) {
        super(p);
        addPropiedad(coefPri = new JePropiedadFloat("coefPri", this, 0.0f));
        addPropiedad(coefEmi = new JePropiedadFloat("coefEmi", this, 0.0f));
    }
}
