/*
 * Computes annual figures for a main heating and cooling system from five monthly series:
 * electricity and fuel for cooling production, electricity and fuel for heating production, and
 * electricity alone for air transport. After loading, the two production uses go through sumarUso
 * with the system's fuel reference. Air transport is summed and priced with the project's
 * electricity coefficients only, and the three uses are then added into the component totals. The
 * system also carries its own icon, a resource file and a free-text system type.
 */
package TalroTra.componentes;

import jEner.gui.JeUtil;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadReferencia;
import jEner.propiedad.JePropiedadString;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Sistema principal de calefacción y refrigeración: monthly electricity and fuel consumption for
 * cooling (Prf) and heating (Prc) production, and electricity for air transport (Tra).
 */
public class Sistema extends ComponenteOriginal {
    /**
     * Loaded once for the class and shared by every Sistema, each of which sets it as its icon in
     * the constructor.
     */
    private static final ImageIcon ICONO = JeUtil.cargarImagen("/TalroTra/imagenes/sistema.png");
    private JePropiedadFloat[] conPrfElec, conPrfComb, conPrcElec, conPrcComb, conTra;
    JePropiedadFloat conPrfElecAnu, conPrfCombAnu, conPrcElecAnu, conPrcCombAnu, conTraAnu;
    JePropiedadFloat priPrfAnu, emiPrfAnu, priPrcAnu, emiPrcAnu, priTraAnu, emiTraAnu;
    /** Combustible que consume */
    JePropiedadReferencia combustible;
    /** Tipo de sistema; DatoHorario compares it with AUTONOMO, AUTONOMO_UE and CALEFACCION_ELECTRICA */
    JePropiedadString sistemaESTO2;

    public Sistema(JeProyecto p) {
        super(p);
        setIcono(ICONO);
        addArchivoRecursos("TalroTra/componentes/Sistema");
        tipo.setValor("Sistema");
        // Starts empty and is filled from the file like any other value; none of the sums below
        // depend on it.
        addPropiedad(sistemaESTO2 = new JePropiedadString("sistemaESTO2", this, ""));
        combustible = addCombustible();
        conPrfElec = addSerieMensual("conPrfElec");
        conPrfComb = addSerieMensual("conPrfComb");
        conPrcElec = addSerieMensual("conPrcElec");
        conPrcComb = addSerieMensual("conPrcComb");
        conTra = addSerieMensual("conTra");
        conPrfElecAnu = addAnual("conPrfElecAnu");
        conPrfCombAnu = addAnual("conPrfCombAnu");
        conPrcElecAnu = addAnual("conPrcElecAnu");
        conPrcCombAnu = addAnual("conPrcCombAnu");
        conTraAnu = addAnual("conTraAnu");
        priPrfAnu = addAnual("priPrfAnu");
        emiPrfAnu = addAnual("emiPrfAnu");
        priPrcAnu = addAnual("priPrcAnu");
        emiPrcAnu = addAnual("emiPrcAnu");
        priTraAnu = addAnual("priTraAnu");
        emiTraAnu = addAnual("emiTraAnu");
    }

    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();
        try {
            sumarUso(combustible, conPrfElec, conPrfComb, conPrfElecAnu, conPrfCombAnu, priPrfAnu, emiPrfAnu);
            sumarUso(combustible, conPrcElec, conPrcComb, conPrcElecAnu, conPrcCombAnu, priPrcAnu, emiPrcAnu);
            // Air transport has no fuel series, so it skips sumarUso. For example, 100 kWh with
            // coefficients 2 and 0.5 gives 200 kWh primary and 50 kg.
            conTraAnu.setValor(sumar(conTra));
            priTraAnu.setValor(conTraAnu.getValor() * getProyectoPC().getCoefPriElec());
            emiTraAnu.setValor(conTraAnu.getValor() * getProyectoPC().getCoefEmiElec());

            // Each total adds the three uses. A system with 1000 kWh of heating fuel, no fuel
            // chosen and 100 kWh of air transport ends at 1100 final, 200 primary and 50 kg.
            enerFinAnu.setValor(conPrfElecAnu.getValor() + conPrfCombAnu.getValor() + conPrcElecAnu.getValor() + conPrcCombAnu.getValor() + conTraAnu.getValor());
            enerPriAnu.setValor(priPrfAnu.getValor() + priPrcAnu.getValor() + priTraAnu.getValor());
            emisionesAnu.setValor(emiPrfAnu.getValor() + emiPrcAnu.getValor() + emiTraAnu.getValor());
        } catch (Exception ex) {
            // Any exception is logged, and the totals already written by then keep their values.
            Logger.getLogger(Sistema.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
