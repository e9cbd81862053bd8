package TalroTra.componentes;

/**
 * Componente que completa sus datos una vez leído el proyecto.
 */
public interface ComponentePost {
    /**
     * Called by the project after the whole file has been read, before its sums.
     */
    void lecturaFinalizada();
}
