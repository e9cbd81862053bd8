package TalroTra.componentes;

import TalroTra.ProyectoTalroTra;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadReferencia;
import jEner.propiedad.JePropiedadString;

/**
 * Componente del caso original. Its annual totals are published in enerFinAnu, enerPriAnu and
 * emisionesAnu by each subclass's lecturaFinalizada, and activo decides whether it counts in the
 * modified case.
 */
public abstract class ComponenteOriginal extends JeEntidad implements ComponentePost {
    /** Tipo de componente mostrado */
    protected JePropiedadString tipo;
    /** Energía final (kWh), energía primaria (kWh) y emisiones (kg CO2) anuales */
    protected JePropiedadFloat enerFinAnu, enerPriAnu, emisionesAnu;
    /** Si el componente cuenta en el caso modificado */
    protected JePropiedadBoolean activo;

    public ComponenteOriginal(JeProyecto p) {
        super(p);
        addPropiedad(tipo = new JePropiedadString("tipo", this, ""));
        tipo.setEditable(false);
        tipo.setGuardable(false);
        addPropiedad(activo = new JePropiedadBoolean("activo", this, true));
        enerFinAnu = addAnual("enerFinAnu");
        enerPriAnu = addAnual("enerPriAnu");
        emisionesAnu = addAnual("emisionesAnu");
    }

    /**
     * Transforma el proyecto a su clase TalroTra.
     * @return proyecto TalroTra
     */
    public ProyectoTalroTra getProyectoPC() {
        return (ProyectoTalroTra) getProyecto();
    }

    /**
     * Nothing to complete at this level; subclasses compute their annual values after calling it.
     */
    @Override
    public void lecturaFinalizada() {
    }

    /**
     * Adds a monthly series, name_0 (January) to name_11, read from the file and shown read-only.
     */
    protected JePropiedadFloat[] addSerieMensual(String nombre) {
        JePropiedadFloat[] serie = new JePropiedadFloat[12];
        for (int i = 0; i < 12; i++) {
            addPropiedad(serie[i] = new JePropiedadFloat(nombre + "_" + i, this, 0.0f));
            serie[i].setFormato("0.0");
            serie[i].setEditable(false);
        }
        return serie;
    }

    /**
     * Adds an annual value; lecturaFinalizada recomputes it, so it is neither edited nor saved.
     */
    protected JePropiedadFloat addAnual(String nombre) {
        JePropiedadFloat anual = new JePropiedadFloat(nombre, this, 0.0f);
        addPropiedad(anual);
        anual.setFormato("0.0");
        anual.setEditable(false);
        anual.setGuardable(false);
        return anual;
    }

    /**
     * Adds the reference to the fuel that the component burns.
     */
    protected JePropiedadReferencia addCombustible() {
        JePropiedadReferencia combustible = new JePropiedadReferencia("combustible", this);
        addPropiedad(combustible);
        combustible.setProyecto(getProyecto());
        combustible.setClase(Combustible.class);
        return combustible;
    }

    /**
     * A coefficient, "coefPri" or "coefEmi", of the chosen fuel. With no fuel chosen it is 0, so
     * the fuel consumption then counts in final energy only.
     */
    protected static float coefCombustible(JePropiedadReferencia combustible, String coef) {
        JeEntidad elegido = combustible.getValor();
        return elegido == null ? 0 : ((JePropiedadFloat) elegido.getPropiedad(coef)).getValor();
    }

    /**
     * Sums the monthly electricity and fuel of one use into their annual values, and gives the
     * use's primary energy and emissions from the electricity's and the fuel's coefficients.
     */
    protected void sumarUso(JePropiedadReferencia combustible, JePropiedadFloat[] elec, JePropiedadFloat[] comb,
            JePropiedadFloat elecAnu, JePropiedadFloat combAnu, JePropiedadFloat priAnu, JePropiedadFloat emiAnu) {
        elecAnu.setValor(sumar(elec));
        combAnu.setValor(sumar(comb));
        priAnu.setValor(elecAnu.getValor() * getProyectoPC().getCoefPriElec() + combAnu.getValor() * coefCombustible(combustible, "coefPri"));
        emiAnu.setValor(elecAnu.getValor() * getProyectoPC().getCoefEmiElec() + combAnu.getValor() * coefCombustible(combustible, "coefEmi"));
    }

    /** Sum of the twelve months of a series. */
    protected static float sumar(JePropiedadFloat[] serie) {
        float total = 0;
        for (JePropiedadFloat mes : serie)
            total += mes.getValor();
        return total;
    }

    /**
     * Publishes the totals of a component that only consumes electricity.
     */
    protected void setTotalesElectricos(float consumo) {
        enerFinAnu.setValor(consumo);
        enerPriAnu.setValor(consumo * getProyectoPC().getCoefPriElec());
        emisionesAnu.setValor(consumo * getProyectoPC().getCoefEmiElec());
    }
}
