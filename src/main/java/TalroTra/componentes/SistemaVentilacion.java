/*
 * Models a ventilation system component that holds twelve monthly values for each of four
 * consumption series and for operating hours, plus annual figures derived from them.
 * lecturaFinalizada sums each monthly series into its annual property. It then multiplies the
 * total consumption by the project's electricity coefficients to get primary energy and emissions,
 * and copies these into the inherited annual fields. getHtml builds an HTML table from the same
 * properties by name. Its totals column therefore shows whatever the last lecturaFinalizada
 * computed.
 */
package TalroTra.componentes;

import jEner.archivo.JeArchivoTxt;
import jEner.gui.JeUtil;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadInt;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class SistemaVentilacion extends ComponenteOriginal {
    /**
     * Static, so the image is loaded once and shared by every instance.
     */
    private static final ImageIcon ICONO = JeUtil.cargarImagen("/TalroTra/imagenes/sistema.png");
    /**
     * Index i is month i, 0 for January through 11 for December, matching the column order in
     * getHtml; each entry is registered as its prefix plus i, e.g. "conVI_3" for April.
     */
    private JePropiedadFloat[] conVI,conVR,conREC,conTra;
    private JePropiedadInt[] nhFunVen;
    
    /**
     * Annual values, recomputed from the monthly arrays by lecturaFinalizada.
     */
    private JePropiedadInt nhFunVenAnu;
    /**
     * priTraAnu and emiTraAnu are not sums but the annual total consumption scaled by project
     * coefficients.
     */
    JePropiedadFloat conVIAnu, conVRAnu, conRECAnu, conTraAnu, emiTraAnu, priTraAnu;

    public SistemaVentilacion(JeProyecto p) {
        super(p);
        setIcono(ICONO);
        addArchivoRecursos("TalroTra/componentes/Sistema");
        
        tipo.setValor("Sistema ventilación");
        
        conVI=new JePropiedadFloat[12];
        conVR=new JePropiedadFloat[12];
        conREC=new JePropiedadFloat[12];
        conTra=new JePropiedadFloat[12];
        nhFunVen=new JePropiedadInt[12];
        
        // Each monthly float gets one-decimal formatting and is made read-only; the hours property
        // keeps its defaults.
        for(int i=0;i<12;i++){
            addPropiedad(conVI[i]=new JePropiedadFloat("conVI_"+i, this, 0.0f));
            conVI[i].setFormato("0.0");
            conVI[i].setEditable(false);
            addPropiedad(conVR[i]=new JePropiedadFloat("conVR_"+i, this, 0.0f));
            conVR[i].setFormato("0.0");
            conVR[i].setEditable(false);
            addPropiedad(conREC[i]=new JePropiedadFloat("conREC_"+i, this, 0.0f));
            conREC[i].setFormato("0.0");
            conREC[i].setEditable(false);
            addPropiedad(conTra[i]=new JePropiedadFloat("conTra_"+i, this, 0.0f));
            conTra[i].setFormato("0.0");
            conTra[i].setEditable(false);
            addPropiedad(nhFunVen[i]=new JePropiedadInt("nhFunVen_"+i, this, 0));
        }
        
        // Unlike the monthly properties, each annual one is also passed setGuardable(false).
        addPropiedad(conVIAnu=new JePropiedadFloat("conVIAnu", this, 0.0f));
        conVIAnu.setFormato("0.0");
        conVIAnu.setEditable(false);
        conVIAnu.setGuardable(false);
        addPropiedad(conVRAnu=new JePropiedadFloat("conVRAnu", this, 0.0f));
        conVRAnu.setFormato("0.0");
        conVRAnu.setEditable(false);
        conVRAnu.setGuardable(false);
        addPropiedad(conRECAnu=new JePropiedadFloat("conRECAnu", this, 0.0f));
        conRECAnu.setFormato("0.0");
        conRECAnu.setEditable(false);
        conRECAnu.setGuardable(false);
        addPropiedad(conTraAnu=new JePropiedadFloat("conTraAnu", this, 0.0f));
        conTraAnu.setFormato("0.0");
        conTraAnu.setEditable(false);
        conTraAnu.setGuardable(false);
        addPropiedad(priTraAnu=new JePropiedadFloat("priTraAnu", this, 0.0f));
        priTraAnu.setFormato("0.0");
        priTraAnu.setEditable(false);
        priTraAnu.setGuardable(false);
        addPropiedad(emiTraAnu=new JePropiedadFloat("emiTraAnu", this, 0.0f));
        emiTraAnu.setFormato("0.0");
        emiTraAnu.setEditable(false);
        emiTraAnu.setGuardable(false);
        addPropiedad(nhFunVenAnu=new JePropiedadInt("nhFunVenAnu", this, 0));
        nhFunVenAnu.setGuardable(false);
    }

    @Override
    public JeArchivoTxt getHtml() throws Exception {
        // A relative File, so it is resolved against the process's working directory.
        JeArchivoTxt html=new JeArchivoTxt(new File("htmlComponente.html"),"UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta content=\"text/html; charset=ISO-8859-1\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");
        html.addLinea("<body><h1>"+toString()+" (Sistema ventilación)</h1>");
        html.addLinea("<table>");
        html.addLinea("<thead><tr><th>Variable</th><th>Ene</th><th>Feb</th><th>Mar</th><th>Abr</th><th>May</th><th>Jun</th>");
        html.addLinea("<th>Jul</th><th>Ago</th><th>Sep</th><th>Oct</th><th>Nov</th><th>Dic</th><th><b>Total</b></th></tr></thead>");
        html.addLinea("<tbody>");
        
        // Each row has a label cell, twelve month cells looked up by the names registered in the
        // constructor, then the bold annual total; renaming a property requires changing both
        // places.
        html.addLinea("<tr><td>C<sub>vi</sub></td>");
        for(int i=0;i<12;i++)
            html.addLinea("<td>"+getPropiedad("conVI_"+i)+"</td>");
        html.addLinea("<td><b>"+ getPropiedad("conVIAnu")+"</b></td></tr>");
        
        html.addLinea("<tr><td>C<sub>vr</sub></td>");
        for(int i=0;i<12;i++)
            html.addLinea("<td>"+getPropiedad("conVR_"+i)+"</td>");
        html.addLinea("<td><b>"+ getPropiedad("conVRAnu")+"</b></td></tr>");
        
        html.addLinea("<tr><td>C<sub>rec</sub></td>");
        for(int i=0;i<12;i++)
            html.addLinea("<td>"+getPropiedad("conREC_"+i)+"</td>");
        html.addLinea("<td><b>"+ getPropiedad("conRECAnu")+"</b></td></tr>");
        
        html.addLinea("<tr><td>C<sub>ta</sub></td>");
        for(int i=0;i<12;i++)
            html.addLinea("<td>"+getPropiedad("conTra_"+i)+"</td>");
        html.addLinea("<td><b>"+ getPropiedad("conTraAnu")+"</b></td></tr>");
        
        html.addLinea("<tr><td>NF<sub>ven</sub></td>");
        for(int i=0;i<12;i++)
            html.addLinea("<td>"+getPropiedad("nhFunVen_"+i)+"</td>");
        html.addLinea("<td><b>"+ getPropiedad("nhFunVenAnu")+"</b></td></tr>");
        
        html.addLinea("</tbody></table>");
        
        html.addLinea("<div id=\"nota\">C<sub>vi</sub>: Consumo del ventilador de impulsión (kWh), C<sub>vr</sub>: Consumo del ventilador de retorno (kWh), C<sub>rec</sub>: Consumo del recuperador (kWh)</div>");
        html.addLinea("<div id=\"nota\">C<sub>ta</sub>: Consumo total (kWh)</div>");
        html.addLinea("<div id=\"nota\">NF<sub>ven</sub>: Número de horas que funcionó</div>");
        
        html.addLinea("</body></html>");
        // salvarTxt is called before returning, so the caller also receives the content already
        // written to disk.
        html.salvarTxt();
        return html;
    }
    
    @Override
    public void lecturaFinalizada() {
        // The superclass runs first; the totals below only read properties and do not depend on
        // anything after it.
        super.lecturaFinalizada();
        try {
            // Zeroing first keeps repeated calls from adding onto totals left by an earlier call.
            conVIAnu.setValor(0.0f);
            conVRAnu.setValor(0.0f);
            conRECAnu.setValor(0.0f);
            conTraAnu.setValor(0.0f);
            nhFunVenAnu.setValor(0);
            
            // Each monthly value is added to its running total; if every conTra entry is 10.0,
            // conTraAnu ends at 120.0.
            for(int i=0;i<12; i++){
                conVIAnu.setValor(conVIAnu.getValor()+conVI[i].getValor());
                conVRAnu.setValor(conVRAnu.getValor()+conVR[i].getValor());
                conRECAnu.setValor(conRECAnu.getValor()+conREC[i].getValor());
                conTraAnu.setValor(conTraAnu.getValor()+conTra[i].getValor());
                nhFunVenAnu.setValor(nhFunVenAnu.getValor()+nhFunVen[i].getValor());
            }
            // Worked example: with Cta 120.0 and a primary-energy coefficient of 2.0, priTraAnu
            // becomes 240.0.
            float Cta=conTraAnu.getValor();
            priTraAnu.setValor(Cta*getProyectoPC().getCoefPriElec());
            emiTraAnu.setValor(Cta*getProyectoPC().getCoefEmiElec());
            
            // The inherited annual fields take final energy as the total consumption, and primary
            // energy and emissions from the values just derived.
            enerFinAnu.setValor(Cta);
            enerPriAnu.setValor(priTraAnu.getValor());
            emisionesAnu.setValor(emiTraAnu.getValor());
        } catch (Exception ex) {
            Logger.getLogger(SistemaVentilacion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
