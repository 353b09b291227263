/*
 * A SAX handler that builds the list of puzzle pieces from a mask map XML document. A mask_map
 * element starts a new list, and each piece element inside it adds a PieceData with its id and its
 * image_x and image_y target. After parsing, getPieces hands back that list.
 */
package com.quanevex.alarmpuzzle.parser;

import com.quanevex.alarmpuzzle.ui.PieceData;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.g.h;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class MaskMapParser extends DefaultHandler {
    private List<PieceData> pieces;

    @Override
    public void startDocument() {
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes a) {
        // Some SAX parser setups report an empty qualified name, and the local name is used then.
        if (qName == null || qName.trim().length() < 1) {
            qName = localName;
        }

        if (qName.equals("mask_map")) {
            // A second mask_map element replaces the list, dropping any pieces already collected.
            pieces = new ArrayList<PieceData>();
        } else if (qName.equals("piece")) {
            // Piece elements rely on an enclosing mask_map having created the list first.
            PieceData data = parsePiece(a);
            pieces.add(data);
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
    }

    @Override
    public void endDocument() {
    }

    /**
     * Returns null if no mask_map element was seen; otherwise it returns the handler's own list,
     * not a copy.
     */
    public List<PieceData> getPieces() {
        return pieces;
    }

    private static PieceData parsePiece(Attributes attrs) {
        PieceData pieceData = new PieceData();
        int index = h.a(attrs, "id", 0);
        float image_x = h.a(attrs, "image_x", 0f);
        float image_y = h.a(attrs, "image_y", 0f);

        pieceData.setIndex(index);
        pieceData.setTarget(image_x, image_y);

        return pieceData;
    }
}
