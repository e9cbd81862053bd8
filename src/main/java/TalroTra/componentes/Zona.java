package TalroTra.componentes;

import jEner.nucleo.JeProyecto;

/**
 * Zona: a component with no consumption of its own, referenced by hourly-data entries.
 */
public class Zona extends ComponenteOriginal {
    public Zona(JeProyecto p) {
        super(p);
        tipo.setValor("Zona");
    }
}
