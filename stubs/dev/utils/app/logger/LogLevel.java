// Stand-in for DevAppX (not served by Maven Central): log levels.
package dev.utils.app.logger;

public enum LogLevel {
    DEBUG, ERROR
}
