/*
 * Stand-in for the platform's query filter: "property cp value", with and/or nests. It compares
 * with =, !=, <, <=, >, >=, in and like; a reference field compares by its id, a date with a date
 * text. A comparison with an absent value is false, as in SQL, but for "=" with a null value. The
 * nests are taken left to right: a or b and c is (a or b) and c. toString() gives the text that
 * of() reads back.
 */
package kd.bos.orm.query;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.HRDateTimeUtils;

public class QFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Pattern TOKEN = Pattern.compile(
        "\\s*(?:('(?:[^']|'')*')|(<=|>=|!=|<>|=|<|>|\\(|\\)|,)|(-?\\d+(?:\\.\\d+)?)|([A-Za-z_][A-Za-z0-9_.]*))");

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilterNest> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(new QFilterNest("AND", filter));
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        nests.add(new QFilterNest("OR", filter));
        return this;
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    /**
     * The nests of this filter; with deep, also the nests of the nested filters, in order.
     */
    public List<QFilterNest> getNests(boolean deep) {
        List<QFilterNest> all = new ArrayList<>();
        for (QFilterNest nest : nests) {
            all.add(nest);
            if (deep) {
                all.addAll(nest.getFilter().getNests(true));
            }
        }
        return all;
    }

    /**
     * Whether the row passes this filter and its nests.
     */
    public boolean test(DynamicObject row) {
        boolean result = testSelf(row);
        for (QFilterNest nest : nests) {
            result = "AND".equals(nest.getOp()) ? result && nest.getFilter().test(row)
                : result || nest.getFilter().test(row);
        }
        return result;
    }

    private boolean testSelf(DynamicObject row) {
        Object actual = plain(row.get(property));
        switch (cp) {
            case "=":
                return actual == null ? value == null : value != null && compare(actual, value) == 0;
            case "!=":
            case "<>":
                return actual != null && value != null && compare(actual, value) != 0;
            case "in":
                Collection<?> values = value instanceof Collection ? (Collection<?>) value
                    : Arrays.asList(value instanceof Object[] ? (Object[]) value : new Object[] {value});
                return actual != null && values.stream().anyMatch(v -> v != null && compare(actual, v) == 0);
            case "like":
                String regex = Arrays.stream(String.valueOf(value).split("%", -1))
                    .map(part -> Arrays.stream(part.split("_", -1)).map(Pattern::quote).collect(Collectors.joining(".")))
                    .collect(Collectors.joining(".*"));
                return actual != null && String.valueOf(actual).matches(regex);
            default:
                if (actual == null || value == null) {
                    return false;
                }
                int order = compare(actual, value);
                return "<".equals(cp) ? order < 0 : "<=".equals(cp) ? order <= 0 : ">".equals(cp) ? order > 0 : order >= 0;
        }
    }

    private static Object plain(Object value) {
        return value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value;
    }

    private static int compare(Object actual, Object expected) {
        if (actual instanceof Date || expected instanceof Date) {
            return toDate(actual).compareTo(toDate(expected));
        }
        if (actual instanceof Number || expected instanceof Number) {
            return new BigDecimal(String.valueOf(actual)).compareTo(new BigDecimal(String.valueOf(expected)));
        }
        return String.valueOf(actual).compareTo(String.valueOf(expected));
    }

    private static Date toDate(Object value) {
        return value instanceof Date ? (Date) value : HRDateTimeUtils.parseDate(String.valueOf(value));
    }

    /**
     * Reads a filter from its text: conditions "property cp value" joined by and/or, with
     * parentheses; a value is a 'text', a number or, for in, a list (1, 2).
     */
    public static QFilter of(String text) {
        List<String> tokens = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(text);
        int at = 0;
        while (at < text.trim().length() && matcher.find(at) && matcher.start() == at) {
            tokens.add(matcher.group().trim());
            at = matcher.end();
        }
        if (at < text.trim().length()) {
            throw new IllegalArgumentException("QFilter can not read: " + text.substring(at));
        }
        if (tokens.isEmpty()) {
            throw new IllegalArgumentException("QFilter can not read an empty text");
        }
        int[] pos = {0};
        QFilter filter = readExpression(tokens, pos);
        if (pos[0] != tokens.size()) {
            throw new IllegalArgumentException("QFilter can not read: " + text);
        }
        return filter;
    }

    private static QFilter readExpression(List<String> tokens, int[] pos) {
        QFilter first = readTerm(tokens, pos);
        while (pos[0] < tokens.size() && tokens.get(pos[0]).matches("(?i)and|or")) {
            String op = tokens.get(pos[0]++).toUpperCase();
            QFilter next = readTerm(tokens, pos);
            first.nests.add(new QFilterNest(op, next));
        }
        return first;
    }

    private static QFilter readTerm(List<String> tokens, int[] pos) {
        if ("(".equals(tokens.get(pos[0]))) {
            pos[0]++;
            QFilter inner = readExpression(tokens, pos);
            expect(tokens, pos, ")");
            return inner;
        }
        String property = tokens.get(pos[0]++);
        String cp = tokens.get(pos[0]++);
        if ("in".equalsIgnoreCase(cp)) {
            expect(tokens, pos, "(");
            List<Object> values = new ArrayList<>();
            do {
                values.add(readValue(tokens.get(pos[0]++)));
            } while (",".equals(tokens.get(pos[0]++)));
            return new QFilter(property, cp, values);
        }
        return new QFilter(property, cp, readValue(tokens.get(pos[0]++)));
    }

    private static void expect(List<String> tokens, int[] pos, String token) {
        if (!token.equals(tokens.get(pos[0]++))) {
            throw new IllegalArgumentException("QFilter expects " + token);
        }
    }

    private static Object readValue(String token) {
        if (token.startsWith("'")) {
            return token.substring(1, token.length() - 1).replace("''", "'");
        }
        if ("null".equalsIgnoreCase(token)) {
            return null;
        }
        return token.contains(".") ? (Object) new BigDecimal(token) : (Object) Long.valueOf(token);
    }

    private static String valueText(Object value) {
        if (value instanceof Collection || value instanceof Object[]) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            return values.stream().map(QFilter::valueText).collect(Collectors.joining(",", "(", ")"));
        }
        if (value == null || value instanceof Number) {
            return String.valueOf(value);
        }
        String text = value instanceof Date ? HRDateTimeUtils.formatDateTime((Date) value) : String.valueOf(value);
        return "'" + text.replace("'", "''") + "'";
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(property + " " + cp + " " + valueText(value));
        for (QFilterNest nest : nests) {
            text.append(' ').append(nest.getOp()).append(" (").append(nest.getFilter()).append(')');
        }
        return text.toString();
    }

    /**
     * One nest: the filter and how it joins what comes before it, "AND" or "OR".
     */
    public static class QFilterNest implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String op;

        private final QFilter filter;

        public QFilterNest(String op, QFilter filter) {
            this.op = op;
            this.filter = filter;
        }

        public String getOp() {
            return op;
        }

        public QFilter getFilter() {
            return filter;
        }
    }
}
