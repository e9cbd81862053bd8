// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.gui;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.ImageIcon;

public final class JeUtil {
    private JeUtil() {
    }

    /** Loads an image from the class path; a missing one is an error. */
    public static ImageIcon cargarImagen(String recurso) {
        URL url = JeUtil.class.getResource(recurso);
        if (url == null)
            throw new IllegalArgumentException("No image " + recurso);
        return new ImageIcon(url);
    }

    /** Formats a number with a DecimalFormat pattern and the given decimal separator. */
    public static String formatear(float valor, String patron, char separadorDecimal) {
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator(separadorDecimal);
        simbolos.setMinusSign('-');
        return new DecimalFormat(patron, simbolos).format(valor);
    }
}
