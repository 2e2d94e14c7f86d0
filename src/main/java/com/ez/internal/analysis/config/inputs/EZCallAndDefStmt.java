package com.ez.internal.analysis.config.inputs;

import com.ez.internal.id.EZEntityID;

/**
 * A definition statement (the input's entity and statement) together with a statement that calls
 * it.
 */
public class EZCallAndDefStmt extends EZObjectType {

	/**
	 * Set after construction through setStmtID, and 0 until then. The definition's entity comes
	 * from setEntID.
	 */
	private int stmtID;
	private final EZEntityID callEntity;
	private final int callStmtID;

	/**
	 * The calling entity and statement are fixed for the life of the object.
	 */
	public EZCallAndDefStmt(EZEntityID callEntity, int callStmtID) {
		this.callEntity = callEntity;
		this.callStmtID = callStmtID;
	}

	public void setStmtID(int stmtID) {
		this.stmtID = stmtID;
	}

	public EZEntityID getCallEntity() {
		return callEntity;
	}

	public int getCallStmtID() {
		return callStmtID;
	}
}
