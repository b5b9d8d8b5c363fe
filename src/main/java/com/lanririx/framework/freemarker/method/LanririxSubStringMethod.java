/*
 * FreeMarker method that shortens a title to a given length and can append a marker. It takes the
 * text, the length and an optional suffix, and compares the length with the title that the regex
 * utility extracts from the text. When the text begins with an HTML opening tag, the shortened
 * title is put back between the tags by replacing each tag-enclosed span.
 */
package com.lanririx.framework.freemarker.method;

import com.lanririx.framework.util.regex.LanririxRegex;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.List;

/**
 * 截取新闻的标题
 *
 *
 */
public class LanririxSubStringMethod implements TemplateMethodModel {

    public Object exec(@SuppressWarnings("rawtypes") List args) throws TemplateModelException {
        if (args.size() > 3) {
            throw new TemplateModelException("Wrong arguments!");
        }
        String str = String.valueOf(args.get(0));
        String title = LanririxRegex.getTitle(str);

        int length = Integer.parseInt(args.get(1).toString(), 10);
        String append = "";
        if (args.size() == 3) {
            append = String.valueOf(args.get(2));
        }

        // A title shorter than the limit returns the original text unchanged, tags included. A
        // title of exactly the limit length is still cut and gets the suffix.
        if (title.length() < length) {
            return str;
        }

        // Example: title "Hello world", length 5 and suffix "..." give "Hello...".
        String newTitle = title.substring(0, length) + append;

        if (str.matches("(<[\\s]*?[a-zA-Z]+[^>]*?>)([\\s\\S]*?)")) {
            newTitle = this.replace(str, newTitle);
        }
        return newTitle;
    }

    private String replace(String str, String newString) {
        return str.replaceAll("(<[\\s]*?[a-zA-Z]+[^>]*?>)([\\s\\S]*?)(<[\\s]*?\\/[\\s]*?[a-zA-Z]+[\\s]*?>)",
            "$1" + newString + "$3");
    }
}
