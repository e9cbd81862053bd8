// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.nucleo;

import jEner.propiedad.JePropiedad;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A project: an entity that holds the others and is read from and saved to an XML file. The file
 * holds the project's saved properties as elements named after them, then one element
 * {@code <entidad tipo="..." nombre="...">} per entity with its saved properties inside.
 */
public abstract class JeProyecto extends JeEntidad {
    private final JeAplicacion aplicacion;
    private final List<JeEntidad> entidades = new ArrayList<>();
    private final List<JMenuItem> menu = new ArrayList<>();
    private File archivoXml;
    private boolean guardado = true;

    public JeProyecto(JeAplicacion aplicacion) {
        super(null);
        this.aplicacion = aplicacion;
    }

    public JeAplicacion getAplicacion() {
        return aplicacion;
    }

    /** Adds an item to the project's menu, at the position given or at the end for -1. */
    public void addMenuAccion(String texto, Icon icono, KeyStroke atajo, Action accion, int posicion) {
        JMenuItem item = new JMenuItem(accion);
        item.setText(texto);
        item.setIcon(icono);
        item.setAccelerator(atajo);
        menu.add(posicion < 0 ? menu.size() : posicion, item);
    }

    public List<JMenuItem> getMenu() {
        return menu;
    }

    /** Creates and adds an entity of the type named in the file; used while reading. */
    public abstract void crearEntidad(String tipo);

    public void addEntidad(JeEntidad entidad) {
        entidades.add(entidad);
    }

    public int getNumEntidades() {
        return entidades.size();
    }

    public JeEntidad getEntidad(int i) {
        return entidades.get(i);
    }

    /** The entities of a class, in project order. */
    public ArrayList<JeEntidad> getEntidadClase(Class<?> clase) {
        ArrayList<JeEntidad> lista = new ArrayList<>();
        for (JeEntidad entidad : entidades)
            if (clase.isInstance(entidad))
                lista.add(entidad);
        return lista;
    }

    public File getArchivoXml() {
        return archivoXml;
    }

    public boolean isGuardado() {
        return guardado;
    }

    public void setGuardado(boolean guardado) {
        this.guardado = guardado;
    }

    /** Called once a file has been read. */
    public void lecturaFinalizada() {
    }

    /**
     * Reads the file: every entity is created first, in file order, then the project's properties
     * are set, then each entity's, and lecturaFinalizada is called last.
     */
    public void leer(File archivo) throws Exception {
        archivoXml = archivo;
        Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(archivo).getDocumentElement();
        setNombre(raiz.getAttribute("nombre"));
        List<Element> elementos = hijos(raiz);
        Map<JeEntidad, Element> creadas = new LinkedHashMap<>();
        for (Element elemento : elementos) {
            if (!elemento.getTagName().equals("entidad"))
                continue;
            int antes = getNumEntidades();
            crearEntidad(elemento.getAttribute("tipo"));
            if (getNumEntidades() == antes)
                continue;
            JeEntidad entidad = getEntidad(getNumEntidades() - 1);
            entidad.setNombre(elemento.getAttribute("nombre"));
            creadas.put(entidad, elemento);
        }
        leerPropiedades(this, elementos);
        for (Map.Entry<JeEntidad, Element> creada : creadas.entrySet())
            leerPropiedades(creada.getKey(), hijos(creada.getValue()));
        lecturaFinalizada();
    }

    private static List<Element> hijos(Element padre) {
        List<Element> lista = new ArrayList<>();
        for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                lista.add((Element) n);
        return lista;
    }

    private static void leerPropiedades(JeEntidad entidad, List<Element> elementos) {
        for (Element elemento : elementos) {
            JePropiedad propiedad = entidad.getPropiedad(elemento.getTagName());
            if (propiedad != null)
                propiedad.setTexto(elemento.getTextContent());
        }
    }

    /** Writes every saved property of the project and its entities to the file it was read from. */
    public void guardar() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element raiz = doc.createElement("proyecto");
        raiz.setAttribute("nombre", toString());
        doc.appendChild(raiz);
        escribirPropiedades(this, raiz);
        for (JeEntidad entidad : entidades) {
            Element elemento = doc.createElement("entidad");
            elemento.setAttribute("tipo", entidad.getClass().getSimpleName());
            elemento.setAttribute("nombre", entidad.toString());
            escribirPropiedades(entidad, elemento);
            raiz.appendChild(elemento);
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.transform(new DOMSource(doc), new StreamResult(archivoXml));
        setGuardado(true);
    }

    private static void escribirPropiedades(JeEntidad entidad, Element padre) {
        for (JePropiedad propiedad : entidad.getPropiedades()) {
            if (!propiedad.isGuardable())
                continue;
            Element elemento = padre.getOwnerDocument().createElement(propiedad.getNombre());
            elemento.setTextContent(propiedad.getTexto());
            padre.appendChild(elemento);
        }
    }
}
