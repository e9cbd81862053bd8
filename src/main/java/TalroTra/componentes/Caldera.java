/*
 * Keeps a boiler's monthly heating and hot-water demands apart from its electricity and fuel
 * consumption. After loading, the demands are summed into demCalAnu and demACSAnu, and the
 * consumption is summed into the three totals. Electricity is priced by the project's coefficients
 * and fuel by those of the chosen Combustible.
 */
package TalroTra.componentes;

import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadReferencia;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Caldera: monthly heating and hot-water demands, by which the project splits its consumption,
 * and monthly electricity and fuel consumption.
 */
public class Caldera extends ComponenteOriginal {
    private JePropiedadFloat[] demCal, demACS, conElec, conComb;
    JePropiedadFloat demCalAnu, demACSAnu;
    /** Combustible que consume */
    JePropiedadReferencia combustible;

    public Caldera(JeProyecto p) {
        super(p);
        tipo.setValor("Caldera");
        combustible = addCombustible();
        demCal = addSerieMensual("demCal");
        demACS = addSerieMensual("demACS");
        conElec = addSerieMensual("conElec");
        conComb = addSerieMensual("conComb");
        demCalAnu = addAnual("demCalAnu");
        demACSAnu = addAnual("demACSAnu");
    }

    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();
        try {
            demCalAnu.setValor(sumar(demCal));
            demACSAnu.setValor(sumar(demACS));
            float elec = sumar(conElec);
            float comb = sumar(conComb);
            enerFinAnu.setValor(elec + comb);
            // With electricity at 2 and 0.5 and a fuel at 1.5 and 0.2, 100 kWh of electricity plus
            // 1000 kWh of fuel give 1100 final, 1700 primary and 250 kg. With no fuel chosen, the
            // fuel adds 0 to primary energy and to emissions.
            enerPriAnu.setValor(elec * getProyectoPC().getCoefPriElec() + comb * coefCombustible(combustible, "coefPri"));
            emisionesAnu.setValor(elec * getProyectoPC().getCoefEmiElec() + comb * coefCombustible(combustible, "coefEmi"));
        } catch (Exception ex) {
            Logger.getLogger(Caldera.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
