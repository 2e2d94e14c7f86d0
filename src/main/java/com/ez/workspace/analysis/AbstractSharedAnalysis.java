package com.ez.workspace.analysis;

import com.ez.workspace.mu.client.commands.Command;
import com.ez.workspace.ui.internal.Messages;
import com.ez.workspace.utils.WorkspaceLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the analyses: its type, context values and request ID, and what it is told about its
 * job. An analysis whose scope is shared with other users runs a command before its job
 * (scopeIsShared, getCommandToExec) and is told whether the request was accepted.
 */
public abstract class AbstractSharedAnalysis {

	private static final Logger L = LoggerFactory.getLogger(AbstractSharedAnalysis.class);

	/**
	 * Package-private: EZAnalysisType sets it right after creating the analysis, so it is still
	 * null in the constructor.
	 */
	EZAnalysisType type;
	private final Map<String, Object> context = new HashMap<>();
	private Integer requestID;

	public EZAnalysisType getType() {
		return type;
	}

	public void addContextValue(String key, Object value) {
		context.put(key, value);
	}

	public Object getContextValue(String key) {
		return context.get(key);
	}

	/**
	 * False here; an analysis on a shared scope overrides it and {@link #getCommandToExec()}.
	 */
	public boolean scopeIsShared() {
		// When this returns true, getCommandToExec must give the command to run.
		return false;
	}

	/**
	 * The command asking for the shared scope; null here.
	 */
	public Command getCommandToExec() {
		return null;
	}

	public Integer getRequestID() {
		return requestID;
	}

	public void setRequestID(Integer requestID) {
		this.requestID = requestID;
	}

	public void requestPending(Map result, Integer requestID) {
		// The type appears in the text through its toString, which is its name, followed by the
		// request ID.
		WorkspaceLogUtil.info(Messages.getString(AbstractSharedAnalysis.class, "pending.log", new Object[] { type, requestID })); //$NON-NLS-1$
	}

	/**
	 * @param result the answer to the request, or null when the job was stopped
	 */
	public void analysisDenied(Map result) {
		// result may be null here, and it is not used in the message.
		WorkspaceLogUtil.warn(Messages.getString(AbstractSharedAnalysis.class, "denied.log", new Object[] { type }), null); //$NON-NLS-1$
	}

	public void analysisError(Map result) {
		// Unlike the denied message, this one takes the whole result as its second argument.
		WorkspaceLogUtil.err(Messages.getString(AbstractSharedAnalysis.class, "error.log", new Object[] { type, result }), null); //$NON-NLS-1$
	}

	public void jobFinished(Map result) {
		L.info("{} finished", type); //$NON-NLS-1$
	}
}
