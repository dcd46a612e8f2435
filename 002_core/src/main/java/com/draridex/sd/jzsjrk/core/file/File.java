/*
 * Builds descriptions of file or directory inputs without opening anything. Each static factory
 * creates a FileInputBuilder for the given name, and all but file() preset a FileType. Callers
 * then chain setters that store settings in the builder's fields; because every setter returns the
 * same builder, a later call overrides an earlier one, so csv().json() ends as JSON. The only
 * value derived here is the URI built from the name.
 */
package com.draridex.sd.jzsjrk.core.file;

import com.google.common.base.Preconditions;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.lang3.StringUtils;

public class File implements InputFactory {

    public static FileInput file(String name) {
        return new FileInputBuilder<>(name);
    }

    public static FileInput directory(String name) {
        return new FileInputBuilder<>(name).type(FileType.DIRECTORY);
    }

    public static FileInput csv(String name) {
        return new FileInputBuilder<>(name).csv();
    }

    public static FileInput json(String name) {
        return new FileInputBuilder<>(name).json();
    }

    public static FileInput singleJson(String name) {
        return new FileInputBuilder<>(name).singleJson();
    }

    public static FileInput text(String name) {
        return new FileInputBuilder<>(name).text();
    }

    /**
     * DIRECTORY and SINGLE_JSON declare no endings, so matchesEnding returns false for them on any
     * non-blank input.
     */
    public enum FileType {
        DIRECTORY(), CSV("csv"), TEXT("txt", "text"), JSON("json"), SINGLE_JSON();

        private String[] fileEndings;

        FileType(String... endings) {
            this.fileEndings = endings;
        }

        /**
         * Compares case-insensitively against each declared ending, so "TXT" matches TEXT. A blank
         * argument throws IllegalArgumentException instead of returning false.
         */
        public boolean matchesEnding(String fileEnding) {
            Preconditions.checkArgument(StringUtils.isNotBlank(fileEnding), "Need to provide file ending");
            for (String ending : this.fileEndings) {
                if (fileEnding.equalsIgnoreCase(ending)) {
                    return true;
                }
            }
            return false;
        }
    }

    public enum Format {
        EXCEL(CSVFormat.EXCEL), MYSQL(CSVFormat.MYSQL), RFC(CSVFormat.RFC4180), TDF(CSVFormat.TDF), DEFAULT_FORMAT(CSVFormat.DEFAULT);
        private final CSVFormat csvFormat;

        Format(CSVFormat csvFormat) {
            this.csvFormat = csvFormat;
        }
    }

    public static class FileInputBuilder<E> implements FileInput<E> {
        private final String fileOrDirectoryName;
        private FileType type;
        private List<String> header;
        private boolean skipHeader = false;
        private FileCompression compression = FileCompression.NONE;
        private Format csvFormat = Format.DEFAULT_FORMAT;
        private String delimiter;
        private String regex;
        private int maxDepth = 10;
        private String fileMatchesPattern = "*";
        private Boolean trimWhitespace = true;
        private FileInput proxyInput = null;

        /**
         * Rejects null, empty or whitespace-only names here, so getUri never sees a blank name.
         */
        FileInputBuilder(String fileOrDirectoryName) {
            Preconditions.checkArgument(StringUtils.isNotBlank(fileOrDirectoryName), "Invalid filename");
            this.fileOrDirectoryName = fileOrDirectoryName;
        }

        /**
         * force the interpretation of the provided file
         **/
        public FileInputBuilder type(FileType type) {
            Preconditions.checkArgument(type != null, "Invalid type");
            this.type = type;
            return this;
        }

        /**
         * Uppercases before the enum lookup, so "json" gives JSON and "single_json" gives
         * SINGLE_JSON. An unknown name such as "xml" throws IllegalArgumentException from valueOf.
         */
        public FileInputBuilder type(String type) {
            Preconditions.checkArgument(StringUtils.isNotBlank(type), "Invalid type");
            this.type = FileType.valueOf(type.toUpperCase());
            return this;
        }

        public FileInputBuilder header(List<String> header) {
            Preconditions.checkArgument(header != null && !header.isEmpty(), "Invalid header");
            this.header = header;
            return this;
        }

        /**
         * The varargs array is wrapped in a fixed-size list backed by that array. Calling it with
         * no arguments fails the non-empty check in header(List).
         */
        public FileInputBuilder header(String... header) {
            return header(Arrays.asList(header));
        }

        public FileInputBuilder skipHeader() {
            this.skipHeader = true;
            return this;
        }

        /**
         * Uses isNotEmpty rather than isNotBlank, so whitespace delimiters such as "\t" or " " are
         * accepted.
         */
        public FileInputBuilder delimiter(String delimiter) {
            Preconditions.checkArgument(StringUtils.isNotEmpty(delimiter), "Invalid delimiter");
            this.delimiter = delimiter;
            return this;
        }

        public FileInputBuilder regex(String regex) {
            Preconditions.checkArgument(StringUtils.isNotBlank(regex), "Invalid regex");
            this.regex = regex;
            return this;
        }

        public FileInputBuilder fileMatches(String regex) {
            Preconditions.checkArgument(StringUtils.isNotBlank(regex), "Invalid file pattern");
            this.fileMatchesPattern = regex;
            return this;
        }

        public FileInputBuilder csv() {
            return type(FileType.CSV);
        }

        public FileInputBuilder json() {
            return type(FileType.JSON);
        }

        public FileInputBuilder singleJson() {
            return type(FileType.SINGLE_JSON);
        }

        public FileInputBuilder text() {
            return type(FileType.TEXT);
        }

        public FileInputBuilder compression(FileCompression compression) {
            Preconditions.checkArgument(compression != null, "Invalid compression");
            this.compression = compression;
            return this;

        }

        /**
         * A null string maps to NONE, while other text is uppercased and must name a constant.
         * "gzip" gives GZIP, but "xz" throws IllegalArgumentException because only "XZIP" matches.
         */
        public FileInputBuilder compression(String compression) {
            return compression(FileCompression.ofNullable(compression));
        }

        public FileInputBuilder gzip() {
            return compression(FileCompression.GZIP);
        }

        public FileInputBuilder xzip() {
            return compression(FileCompression.XZIP);
        }

        /**
         * Takes a Boolean with no check, so null can replace the default of true.
         */
        public FileInputBuilder trimWhitespace(Boolean trimWhitespace) {
            this.trimWhitespace = trimWhitespace;
            return this;
        }

        /**
         * Accepts any int, including zero or negative values, with no check.
         */
        public FileInputBuilder max_depth(int depth) {
            this.maxDepth = depth;
            return this;
        }

        /**
         * Stores the argument as given, so null can replace DEFAULT_FORMAT.
         */
        public FileInputBuilder format(Format format) {
            this.csvFormat = format;
            return this;
        }

        /**
         * URI.create throws IllegalArgumentException for names that are not valid URI syntax, such
         * as ones containing a space. A plain name like "data/in.csv" gives a relative URI with
         * that path.
         */
        @Override
        public URI getUri() {
            return URI.create(fileOrDirectoryName);
        }
    }
}
