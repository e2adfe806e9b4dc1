/*
 * Collects failures in a fixed-size array, with cont pointing at the next free slot, which
 * addError fills.
 */
package es.welvavia.lanvazo.common.responses.common;

import es.welvavia.lanvazo.common.beans.common.FailureBean;

public class FailureResponse {

	private FailureBean[] errors;
	
	private Integer cont;

	public FailureResponse(int numErrors) {
		this.errors=new FailureBean[numErrors];
		this.cont=0;
	}
	
	public FailureResponse(FailureResponse e) {
		// Only the array is cloned; the FailureBean objects themselves are shared with the source
		// response.
		this.errors=e.getErrors().clone();
		this.cont=e.cont;
	}
	
	
	public FailureResponse(FailureBean[] errors) {
		this.errors=errors.clone();		
		this.cont=0;
		// The given errors fill the first slots; cont starts at the first free one.
		while(this.cont<this.errors.length && this.errors[this.cont]!=null){
			this.cont++;
		}
	}

	public FailureBean[] getErrors() {
		return errors;
	}

	public void setErrors(FailureBean[] errors) {
		this.errors = errors.clone();
	}
	
	public void addError(FailureBean error) {
		// Capacity is fixed by the constructor; once every slot is filled this throws
		// ArrayIndexOutOfBoundsException.
		this.errors[this.cont]=error;
		this.cont++;
	}
	
	
}
