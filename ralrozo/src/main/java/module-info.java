/**
 * Declares a module named org.json that exports its one package, org.json.
 */
module org.json {
    exports org.json;
}
