package com.app.Model;

/**
 * EventBus event: asks RadioActivity to mail a report about the current station.
 */
public class ReportIssue {
}
