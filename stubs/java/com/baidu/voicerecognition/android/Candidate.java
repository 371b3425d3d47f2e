package com.baidu.voicerecognition.android;

/** Stand-in for a Baidu voice recognition candidate (one word choice); tests build them. */
public class Candidate {
	private final String word;

	public Candidate(String word) {
		this.word = word;
	}

	public String getWord() {
		return word;
	}
}
