// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.gui;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;

/** A bar chart whose series are stacked in one bar per category. */
public class JeGraficaBarrasAcumuladas extends JeGraficaBarras {
    public JeGraficaBarrasAcumuladas(String titulo, String ejeX, String ejeY) {
        super(titulo, ejeX, ejeY);
    }

    @Override
    protected JFreeChart crear(String titulo, String ejeX, String ejeY, DefaultCategoryDataset datos) {
        return ChartFactory.createStackedBarChart(titulo, ejeX, ejeY, datos);
    }
}
