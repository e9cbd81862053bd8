/*
 * Turns a pump's twelve monthly electricity readings into its annual totals once the project file
 * has been read. The sum is the final energy, and the project's electricity coefficients scale it
 * into primary energy and emissions.
 */
package TalroTra.componentes;

import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Bomba: monthly electricity consumption, whose annual sum is its final energy.
 */
public class Bomba extends ComponenteOriginal {
    private JePropiedadFloat[] conElec;

    public Bomba(JeProyecto p) {
        super(p);
        tipo.setValor("Bomba");
        conElec = addSerieMensual("conElec");
    }

    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();
        try {
            setTotalesElectricos(sumar(conElec));
        } catch (Exception ex) {
            Logger.getLogger(Bomba.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
