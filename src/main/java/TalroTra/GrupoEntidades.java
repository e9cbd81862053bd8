package TalroTra;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;

/**
 * Grupo de entidades del proyecto: a named entity, nothing more.
 */
public class GrupoEntidades extends JeEntidad {
    public GrupoEntidades(JeProyecto p) {
        super(p);
    }
}
