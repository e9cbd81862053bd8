/*
 * Gives a cooling tower its annual final energy, primary energy and emissions once the file is
 * read. It sums twelve monthly electricity readings and scales the sum by the project's
 * electricity coefficients, so 1000 kWh at 2 and 0.5 becomes 2000 kWh and 500 kg.
 */
package TalroTra.componentes;

import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Torre de refrigeración: monthly electricity consumption, whose annual sum is its final energy.
 */
public class TorreRefrigeracion extends ComponenteOriginal {
    private JePropiedadFloat[] conElec;

    public TorreRefrigeracion(JeProyecto p) {
        super(p);
        tipo.setValor("Torre de refrigeración");
        conElec = addSerieMensual("conElec");
    }

    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();
        try {
            setTotalesElectricos(sumar(conElec));
        } catch (Exception ex) {
            Logger.getLogger(TorreRefrigeracion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
