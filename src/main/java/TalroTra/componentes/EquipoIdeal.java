/*
 * Splits an ideal unit's consumption into a cooling use and a heating use. After loading, each
 * use's twelve electricity readings are summed and then converted with the project's electricity
 * coefficients into primary energy and emissions. The component totals are the sums of the two
 * uses, so the per-use annual properties are set before the totals read them back.
 */
package TalroTra.componentes;

import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Equipo ideal: monthly electricity consumption for cooling and for heating.
 */
public class EquipoIdeal extends ComponenteOriginal {
    private JePropiedadFloat[] conRef, conCal;
    JePropiedadFloat conRefAnu, conCalAnu, priRefAnu, emiRefAnu, priCalAnu, emiCalAnu;

    public EquipoIdeal(JeProyecto p) {
        super(p);
        tipo.setValor("Equipo ideal");
        conRef = addSerieMensual("conRef");
        conCal = addSerieMensual("conCal");
        conRefAnu = addAnual("conRefAnu");
        conCalAnu = addAnual("conCalAnu");
        priRefAnu = addAnual("priRefAnu");
        emiRefAnu = addAnual("emiRefAnu");
        priCalAnu = addAnual("priCalAnu");
        emiCalAnu = addAnual("emiCalAnu");
    }

    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();
        try {
            // Both coefficients are read once and shared by the two uses; everything here is
            // electricity, so this class has no fuel reference.
            float coefPri = getProyectoPC().getCoefPriElec();
            float coefEmi = getProyectoPC().getCoefEmiElec();
            conRefAnu.setValor(sumar(conRef));
            conCalAnu.setValor(sumar(conCal));
            priRefAnu.setValor(conRefAnu.getValor() * coefPri);
            emiRefAnu.setValor(conRefAnu.getValor() * coefEmi);
            priCalAnu.setValor(conCalAnu.getValor() * coefPri);
            emiCalAnu.setValor(conCalAnu.getValor() * coefEmi);

            // For example, 300 kWh of cooling and 100 of heating with coefficient 2 give 400 kWh
            // final and 600 + 200 = 800 kWh primary.
            enerFinAnu.setValor(conRefAnu.getValor() + conCalAnu.getValor());
            enerPriAnu.setValor(priRefAnu.getValor() + priCalAnu.getValor());
            emisionesAnu.setValor(emiRefAnu.getValor() + emiCalAnu.getValor());
        } catch (Exception ex) {
            Logger.getLogger(EquipoIdeal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
