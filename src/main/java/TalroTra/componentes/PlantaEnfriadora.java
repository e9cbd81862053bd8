/*
 * Computes a chiller plant's annual figures for two uses, cooling production (Prf) and heating
 * production (Prc), each with its own electricity and fuel series. After loading, sumarUso turns
 * each use's twelve months into annual electricity, fuel, primary energy and emissions. Both uses
 * price their fuel through the plant's single fuel reference, and the component totals then add
 * the two uses together.
 */
package TalroTra.componentes;

import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadReferencia;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Planta enfriadora: monthly electricity and fuel consumption for cooling (Prf) and heating (Prc)
 * production.
 */
public class PlantaEnfriadora extends ComponenteOriginal {
    private JePropiedadFloat[] conPrfElec, conPrfComb, conPrcElec, conPrcComb;
    JePropiedadFloat conPrfElecAnu, conPrfCombAnu, conPrcElecAnu, conPrcCombAnu;
    JePropiedadFloat priPrfAnu, emiPrfAnu, priPrcAnu, emiPrcAnu;
    /** Combustible que consume */
    JePropiedadReferencia combustible;

    public PlantaEnfriadora(JeProyecto p) {
        super(p);
        tipo.setValor("Planta enfriadora");
        combustible = addCombustible();
        conPrfElec = addSerieMensual("conPrfElec");
        conPrfComb = addSerieMensual("conPrfComb");
        conPrcElec = addSerieMensual("conPrcElec");
        conPrcComb = addSerieMensual("conPrcComb");
        conPrfElecAnu = addAnual("conPrfElecAnu");
        conPrfCombAnu = addAnual("conPrfCombAnu");
        conPrcElecAnu = addAnual("conPrcElecAnu");
        conPrcCombAnu = addAnual("conPrcCombAnu");
        priPrfAnu = addAnual("priPrfAnu");
        emiPrfAnu = addAnual("emiPrfAnu");
        priPrcAnu = addAnual("priPrcAnu");
        emiPrcAnu = addAnual("emiPrcAnu");
    }

    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();
        try {
            // The two calls write separate properties, so their relative order does not matter.
            // Both must run before the totals below read their results.
            sumarUso(combustible, conPrfElec, conPrfComb, conPrfElecAnu, conPrfCombAnu, priPrfAnu, emiPrfAnu);
            sumarUso(combustible, conPrcElec, conPrcComb, conPrcElecAnu, conPrcCombAnu, priPrcAnu, emiPrcAnu);

            // Final energy adds the four consumption sums, while primary energy and emissions add
            // the per-use results. For example, 1000 kWh of cooling fuel at 1.5 and 100 kWh of
            // heating electricity at 2 give 1100 kWh final and 1500 + 200 = 1700 kWh primary.
            enerFinAnu.setValor(conPrfElecAnu.getValor() + conPrfCombAnu.getValor() + conPrcElecAnu.getValor() + conPrcCombAnu.getValor());
            enerPriAnu.setValor(priPrfAnu.getValor() + priPrcAnu.getValor());
            emisionesAnu.setValor(emiPrfAnu.getValor() + emiPrcAnu.getValor());
        } catch (Exception ex) {
            Logger.getLogger(PlantaEnfriadora.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
