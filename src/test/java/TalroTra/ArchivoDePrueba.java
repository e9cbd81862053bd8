package TalroTra;

import jEner.archivo.JeArchivoTxt;
import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadFloat;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Writes a small project file and opens it through AplicacionTalroTra, as the program does.
 */
final class ArchivoDePrueba {
    private ArchivoDePrueba() {
    }

    /** Opens, in a new application, the file Prueba.xml holding the given XML. */
    static ProyectoTalroTra abrir(Path carpeta, String xml) throws Exception {
        return abrir(new AplicacionTalroTra(), carpeta.resolve("Prueba.xml"), xml);
    }

    /** Writes the project file with the given XML inside its root element and opens it. */
    static ProyectoTalroTra abrir(AplicacionTalroTra aplicacion, Path archivo, String xml) throws Exception {
        Files.writeString(archivo, "<proyecto nombre=\"Otro\">" + xml + "</proyecto>");
        return (ProyectoTalroTra) aplicacion.abrir(archivo.toFile());
    }

    /** Property elements from "name=value" pairs separated by spaces. */
    static String propiedades(String pares) {
        StringBuilder xml = new StringBuilder();
        for (String par : pares.trim().split(" +")) {
            if (par.isEmpty())
                continue;
            String[] partes = par.split("=", 2);
            xml.append('<').append(partes[0]).append('>').append(partes[1]).append("</").append(partes[0]).append('>');
        }
        return xml.toString();
    }

    /** An entity element with its properties given as "name=value" pairs. */
    static String entidad(String tipo, String nombre, String pares) {
        return "<entidad tipo=\"" + tipo + "\" nombre=\"" + nombre + "\">" + propiedades(pares) + "</entidad>";
    }

    /** The project's entity of that name. */
    static JeEntidad entidad(ProyectoTalroTra proyecto, String nombre) {
        for (int i = 0; i < proyecto.getNumEntidades(); i++)
            if (proyecto.getEntidad(i).toString().equals(nombre))
                return proyecto.getEntidad(i);
        throw new IllegalArgumentException(nombre);
    }

    static float valor(JeEntidad entidad, String propiedad) {
        return ((JePropiedadFloat) entidad.getPropiedad(propiedad)).getValor();
    }

    /** The text of a written report, its lines joined by "\n". */
    static String texto(JeArchivoTxt html) throws Exception {
        return String.join("\n", Files.readAllLines(html.getArchivo().toPath(), StandardCharsets.UTF_8));
    }
}
