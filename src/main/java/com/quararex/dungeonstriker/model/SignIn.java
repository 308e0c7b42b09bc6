/*
 * Reply model whose ReturnObject holds LastSignScore, CurrentScore, SignKeepDays and a Tip.
 */
package com.quararex.dungeonstriker.model;

public class SignIn extends BaseModel {
	public BaseSignIn ReturnObject;

	public class BaseSignIn {

		public int LastSignScore;
		public int CurrentScore;
		public int SignKeepDays;
		public String Tip;
	}

}
