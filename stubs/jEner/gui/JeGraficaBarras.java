// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.gui;

import java.awt.Color;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;

/** A bar chart of named series over categories, bars of a category side by side. */
public class JeGraficaBarras {
    private final DefaultCategoryDataset datos = new DefaultCategoryDataset();
    private final JFreeChart grafica;
    private ChartPanel panel;

    public JeGraficaBarras(String titulo, String ejeX, String ejeY) {
        this.grafica = crear(titulo, ejeX, ejeY, datos);
    }

    protected JFreeChart crear(String titulo, String ejeX, String ejeY, DefaultCategoryDataset datos) {
        return ChartFactory.createBarChart(titulo, ejeX, ejeY, datos);
    }

    public void addSerie(String nombre, float[] valores, String[] categorias, Color color) {
        for (int i = 0; i < valores.length; i++)
            datos.addValue(valores[i], nombre, categorias[i]);
        grafica.getCategoryPlot().getRenderer().setSeriesPaint(datos.getRowIndex(nombre), color);
    }

    public ChartPanel getPanel() {
        if (panel == null)
            panel = new ChartPanel(grafica);
        return panel;
    }
}
