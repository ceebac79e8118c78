package fr.seltetix.supervisionagent.util;

import java.util.Arrays;
import java.util.List;

public class AppConstant {

    // Extensions des images lues dans le dossier Pictures
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
}
