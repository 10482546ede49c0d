/*
 * Pairs one question with its answer; both strings are fixed once constructed.
 */
package ru.jalravan.dima.cartridges;

class Answer {
    final String Question;
    final String Answer;

    Answer(String question, String answer) {
        Question = question;
        Answer = answer;
    }
}
