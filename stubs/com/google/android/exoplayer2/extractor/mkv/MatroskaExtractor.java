// Stand-in for ExoPlayer's MatroskaExtractor: keeps each element it is handed, in order, in
// `elements`; element types and level-1 ids come from the tables the caller fills.
package com.google.android.exoplayer2.extractor.mkv;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatroskaExtractor {
    public final Map<Integer, Integer> elementTypes = new HashMap<>();
    public final Set<Integer> level1Elements = new HashSet<>();
    public final List<String> elements = new ArrayList<>();

    public int getElementType(int id) {
        Integer type = elementTypes.get(id);
        return type == null ? 0 : type;
    }

    public boolean isLevel1Element(int id) {
        return level1Elements.contains(id);
    }

    public void startMasterElement(int id, long contentPosition, long contentSize) {
        elements.add("start " + id + " " + contentPosition + " " + contentSize);
    }

    public void endMasterElement(int id) {
        elements.add("end " + id);
    }

    public void integerElement(int id, long value) {
        elements.add("integer " + id + " " + value);
    }

    public void floatElement(int id, double value) {
        elements.add("float " + id + " " + value);
    }

    public void stringElement(int id, String value) {
        elements.add("string " + id + " " + value);
    }

    /**
     * The input is never read here, so the element's bytes stay unconsumed; ExoPlayer's extractor
     * reads the binary content from it.
     */
    public void binaryElement(int id, int contentSize, ExtractorInput input) {
        elements.add("binary " + id + " " + contentSize);
    }
}
