/*
 * Holds a space's monthly lighting consumption together with its occupancy and floor area, both of
 * which are shown with two decimals. After loading, the lighting months are summed into conIluAnu.
 * That electricity-only sum then becomes the final energy and the base of the primary energy and
 * emissions.
 */
package TalroTra.componentes;

import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Espacio: monthly lighting consumption, occupancy and floor area, which the project uses for its
 * lit and habitable areas.
 */
public class Espacio extends ComponenteOriginal {
    private JePropiedadFloat[] conIlu;
    JePropiedadFloat conIluAnu, nPersonas, areaSuelo;

    public Espacio(JeProyecto p) {
        super(p);
        tipo.setValor("Espacio");
        conIlu = addSerieMensual("conIlu");
        conIluAnu = addAnual("conIluAnu");
        addPropiedad(nPersonas = new JePropiedadFloat("nPersonas", this, 0.0f));
        nPersonas.setFormato("0.00");
        addPropiedad(areaSuelo = new JePropiedadFloat("areaSuelo", this, 0.0f));
        areaSuelo.setFormato("0.00");
    }

    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();
        try {
            conIluAnu.setValor(sumar(conIlu));
            // With coefficients 2 and 0.5, 500 kWh of lighting gives 1000 kWh primary and 250 kg
            // CO2.
            setTotalesElectricos(conIluAnu.getValor());
        } catch (Exception ex) {
            Logger.getLogger(Espacio.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
