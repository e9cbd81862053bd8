package TalroTra.componentes;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;

/**
 * Componente adicional del caso modificado: its final energy (kWh), primary energy (kWh) and
 * emissions (kg CO2) per use, added to the modified case as given.
 */
public class ComponenteAdicional extends JeEntidad {
    private static final String[] USOS = {"Prf", "Prc", "Tra", "Trw", "Acs", "Ilu"};

    public ComponenteAdicional(JeProyecto p) {
        super(p);
        for (String uso : USOS) {
            addPropiedad(new JePropiedadFloat("eFin" + uso, this, 0.0f));
            addPropiedad(new JePropiedadFloat("ePri" + uso, this, 0.0f));
            addPropiedad(new JePropiedadFloat("emis" + uso, this, 0.0f));
        }
    }
}
