// Stand-in for the jEner framework, which no registry serves: only what the program calls.
package jEner.archivo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A text file built line by line and written at once. */
public class JeArchivoTxt {
    private final File archivo;
    private final Charset charset;
    private final List<String> lineas = new ArrayList<>();

    public JeArchivoTxt(File archivo, String charset) {
        this.archivo = archivo;
        this.charset = Charset.forName(charset);
    }

    public File getArchivo() {
        return archivo;
    }

    public Charset getCharset() {
        return charset;
    }

    public void addLinea(String linea) {
        lineas.add(linea);
    }

    public void salvarTxt() throws IOException {
        Files.write(archivo.toPath(), lineas, charset);
    }
}
