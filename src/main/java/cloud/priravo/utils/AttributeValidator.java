package cloud.priravo.utils;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Simple input validator for tag (=attribute) keys and values.
 */

public class AttributeValidator {

    /**
     * matches() needs the whole string to fit, so "^" adds nothing: "a b" fails, and the "+"
     * rejects an empty string.
     */
    private static final String VALID_INPUT_REG = "^[a-zA-Z0-9_]+";

    /**
     * Check if a map of tags is valid. Validates the tag keys and values with the same rules as
     * {@link cloud.priravo.utils.AttributeValidator#isInputValid(String, String)}.
     *
     * @param attributes Map that contains the tags in key value pairs
     * @return true if all tag keys and values are valid.
     */
    public static boolean isInputValid(final Map<String, String> attributes) {
        // A null map fails, but an empty map passes because neither loop finds anything to reject.
        if (attributes == null) {
            return false;
        }
        Pattern pattern = Pattern.compile(VALID_INPUT_REG);

        // Check tag keys
        for (String key : attributes.keySet()) {

            // The tag key is valid if it is not empty and matches the pattern
            if (!pattern.matcher(key).matches()) {
                // One bad key fails the whole map. The values are not checked after that.
                return false;
            }
        }

        // Check tag values
        for (String value : attributes.values()) {
            // The tag value is valid if it is not empty and matches the pattern
            if (!pattern.matcher(value).matches()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Validates the attribute key and value pair with simple regular expression. Ensures that the string contains only
     * letters [a-zA-Z], digits [0-9] and underscores [_] and is at least one character long.
     *
     * @param key   Attribute key.
     * @param value Attribute value.
     * @return true if the key-value pair is valid.
     */
    public static boolean isInputValid(final String key, final String value) {
        // A null key or value counts as invalid. Both must then pass the same pattern.
        if (key == null || value == null) {
            return false;
        }
        Pattern pattern = Pattern.compile(VALID_INPUT_REG);
        return pattern.matcher(key).matches() && pattern.matcher(value).matches();
    }
}
