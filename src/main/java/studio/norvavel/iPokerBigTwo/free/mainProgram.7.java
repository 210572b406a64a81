package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import java.util.Iterator;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;

public class mainProgram extends Activity implements View.OnClickListener {

	/**
	 * Chooses and throws cards for computer player owner. The chosen score and owner are written
	 * into gMaxPickTypeScore and gMaxPickTypeOwner before throwPage.
	 */
	private void computerPlay(int owner, boolean IsNewPlay) {
		if (IsNewPlay) {
			String cardType[] = { "StraightFlush", "FourOfAKind", "FullHouse",
					"Straight", "Three", "OnePair", "HighCard" };

			for (int i = 0; i < cardType.length; i++) {

				// This reset keeps a score left by an earlier probe from being taken as a new
				// candidate.
				gPlayerPickTypeScore = -1;
				PickCardType(owner, cardType[i], true);

				// Types are tried from strongest to weakest, so the first qualifying combination
				// is thrown. Four of a kind scoring 8040 or more and full houses scoring 7130 or
				// more are kept back.
				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					if (cardType[i].equals("FourOfAKind")
							&& (gPlayerPickTypeScore >= 8040)) {
						continue;
					}
					if (cardType[i].equals("FullHouse")
							&& (gPlayerPickTypeScore >= 7130)) {
						continue;
					}

					for (Iterator<Integer> iterator = gPickCards.iterator(); iterator
							.hasNext();) {
						Integer integer = iterator.next();

						// On a new lead the computer plays only a combination holding a card whose
						// code is 2. If no type offers one, the method returns without calling
						// throwPage.
						if (gPageNum[owner][integer] == 2) {
							gMaxPickTypeScore = gPlayerPickTypeScore;
							gMaxPickTypeOwner = owner;

							throwPage(owner, 1);

							return;
						}
					}

				}
			}
		} else // throw/pass
		{
			int spaceAI = getCardTypeNum(gMaxPickTypeScore);
			boolean xxx = false;

			int leftcardmin = 99;
			for (int i = 0; i < 4; i++) {
				if (gPageOrder[i] < leftcardmin)
					leftcardmin = gPageOrder[i];
			}
			// gPageOrder holds each player's last card index, so adding 1 gives the smallest hand
			// size. A value of 1 means some player is down to one card, and the hold-back rules
			// below then let every beating combination through.
			leftcardmin = leftcardmin + 1; // array order into card number

			// spaceAI 0 is handled as a free lead. Types are tried in the order full house,
			// straight, three, pair, single, and the first one accepted sets xxx so weaker types
			// are skipped. On a free lead a full house at 7140 or more, a straight at 5140 or more
			// or a three at 4140 or more is kept back unless a player has one card left.
			if (spaceAI == 7 || spaceAI == 0) {

				gPlayerPickTypeScore = -1;
				PickCardType(owner, "FullHouse", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {

					if (spaceAI == 7) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						xxx = true;
					} else if (gPlayerPickTypeScore < 7140 || leftcardmin == 1) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						xxx = true;
					}
				}
			}

			if (spaceAI == 5 || (spaceAI == 0 && !xxx)) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "Straight", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {

					if (spaceAI == 5) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						xxx = true;
					} else if (gPlayerPickTypeScore < 5140 || leftcardmin == 1) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						xxx = true;
					}
				}
			}

			if ((gHaveThreeGameRuleFlag == true)
					&& (spaceAI == 4 || (spaceAI == 0 && !xxx))) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "Three", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {

					if (spaceAI == 4) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						xxx = true;
					} else if (gPlayerPickTypeScore < 4140 || leftcardmin == 1) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						xxx = true;
					}
				}
			}

			if (spaceAI == 2 || (spaceAI == 0 && !xxx)) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "OnePair", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					boolean ckCombo = true;
					int game_level;
					int game_level3;

					// On a free lead a pair scoring 2140 or more is kept back unless a player has
					// one card left. When following, stronger pairs are held back more often while
					// hands are large. Math.random() * 4 gives 0 to 3, so "!= 0" holds back 3
					// times in 4, "> 1" half the time and "> 2" once in 4. With * 3, "!= 0" holds
					// back 2 times in 3 and "> 1" once in 3. Where no band matches, the pair is
					// played.
					if ((spaceAI == 0) && (gPlayerPickTypeScore >= 2140)
							&& leftcardmin != 1)
						ckCombo = false;
					else if (spaceAI == 2) {
						if (gAILevel > 1) {
							if (gAILevel >= 2) {
								if (gPlayerPickTypeScore >= 2150) {
									if (leftcardmin > 10) {
										game_level = (int) (Math.random() * 4);
										if (game_level != 0)
											ckCombo = false;
									} else if (leftcardmin >= 8
											&& leftcardmin <= 10) {
										game_level = (int) (Math.random() * 4);
										if (game_level > 1)
											ckCombo = false;
									} else if (leftcardmin >= 5
											&& leftcardmin <= 7) {
										game_level = (int) (Math.random() * 4);
										if (game_level > 2)
											ckCombo = false;
									}
								} else if (gPlayerPickTypeScore >= 2140) {
									if (leftcardmin > 10) {
										game_level3 = (int) (Math.random() * 3);
										if (game_level3 != 0)
											ckCombo = false;
									} else if (leftcardmin >= 8
											&& leftcardmin <= 10) {
										game_level3 = (int) (Math.random() * 3);
										if (game_level3 > 1)
											ckCombo = false;
									} else if (leftcardmin >= 5
											&& leftcardmin <= 7) {
										game_level = (int) (Math.random() * 4);
										if (game_level > 2)
											ckCombo = false;
									}
								} else if (gPlayerPickTypeScore >= 2130) {
									if (leftcardmin > 10) {
										game_level3 = (int) (Math.random() * 3);
										if (game_level3 > 1)
											ckCombo = false;
									} else if (leftcardmin >= 8
											&& leftcardmin <= 10) {
										game_level = (int) (Math.random() * 4);
										if (game_level > 2)
											ckCombo = false;
									}
								}
							}
						} else
							ckCombo = true; // easy = all pick
					}
					if (ckCombo) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						xxx = true;
					}
				}
			}

			if (spaceAI == 1 || (spaceAI == 0 && !xxx)) {
				gPlayerPickTypeScore = -1;
				// Once some player holds a single card the scan runs backwards from the last card,
				// otherwise forwards from the first.
				PickCardType(owner, "HighCard", leftcardmin > 1);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					boolean ckCombo = true;
					int game_level;
					int game_level3;

					// The bands are the same as for pairs, with 1150, 1140 and 1130 as the score
					// limits.
					if (leftcardmin == 1)
						ckCombo = true;
					else if (gAILevel > 1) {
						if (gAILevel >= 2) {
							if (gPlayerPickTypeScore >= 1150) {
								if (leftcardmin > 10) {
									game_level = (int) (Math.random() * 4);
									if (game_level != 0)
										ckCombo = false;
								} else if (leftcardmin >= 8
										&& leftcardmin <= 10) {
									game_level = (int) (Math.random() * 4);
									if (game_level > 1)
										ckCombo = false;
								} else if (leftcardmin >= 5 && leftcardmin <= 7) {
									game_level = (int) (Math.random() * 4);
									if (game_level > 2)
										ckCombo = false;
								}
							} else if (gPlayerPickTypeScore >= 1140) {
								if (leftcardmin > 10) {
									game_level3 = (int) (Math.random() * 3);
									if (game_level3 != 0)
										ckCombo = false;
								} else if (leftcardmin >= 8
										&& leftcardmin <= 10) {
									game_level3 = (int) (Math.random() * 3);
									if (game_level3 > 1)
										ckCombo = false;
								} else if (leftcardmin >= 5 && leftcardmin <= 7) {
									game_level = (int) (Math.random() * 4);
									if (game_level > 2)
										ckCombo = false;
								}
							} else if (gPlayerPickTypeScore >= 1130) {
								if (leftcardmin > 10) {
									game_level3 = (int) (Math.random() * 3);
									if (game_level3 > 1)
										ckCombo = false;
								} else if (leftcardmin >= 8
										&& leftcardmin <= 10) {
									game_level = (int) (Math.random() * 4);
									if (game_level > 2)
										ckCombo = false;
								}
							}
						}
					} else
						ckCombo = true; // easy = all pick

					if (ckCombo) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						xxx = true;
					}
				}
			}

			// Four of a kind, then straight flush, is spent only when nothing else was accepted,
			// whatever the lead type.
			if (!xxx) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "FourOfAKind", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					gMaxPickTypeScore = gPlayerPickTypeScore;
					gMaxPickTypeOwner = owner;
					xxx = true;
				}
			}

			if (!xxx) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "StraightFlush", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					gMaxPickTypeScore = gPlayerPickTypeScore;
					gMaxPickTypeOwner = owner;
					xxx = true;
				}
			}

			// Only the last digit of the lead score decides between playing and passing, and a
			// digit of 0 to 3 plays. Java keeps the sign in %, so -1 % 10 is -1 and an unset lead
			// always passes.
			int real_cardtype = gMaxPickTypeScore % 10;

			if ((xxx && gMaxPickTypeScore != -1)
					&& (real_cardtype >= 0 && real_cardtype <= 3))
				throwPage(owner, 1); // pick
			else
				throwPage(owner, 0); // pass
		}
	}

	/**
	 * Enables the button of each type whose first candidate beats the lead. While gUserHaveFlower3
	 * is set, a type counts only if isFlower3Exists accepts its picked cards. Each probe for
	 * player 0 also hands the picked cards to personCardPageStandIn with 1.
	 */
	private void personPlay(boolean userHaveFlower3) {
		boolean playerWillPass = true;

		this.gUserHaveFlower3 = userHaveFlower3;

		// Pass is offered only when another player holds the lead and gUserHaveFlower3 is not set.
		if ((gMaxPickTypeOwner != 0) && (this.gUserHaveFlower3 == false)) {
			gButtonChoosePass.setBackgroundResource(R.drawable.my_button_pass);
			gButtonChoosePass.setEnabled(true);

		}

		// Integer division turns a score of -1 (no lead) into 0, which enables every type, as does
		// gUserHaveFlower3. A score of 2150 gives 2, a pair.
		int gMaxPickType = gMaxPickTypeScore / 1000;

		if ((gMaxPickType == 1) || (gMaxPickType == 0)
				|| (this.gUserHaveFlower3 == true)) {
			gPlayerPickTypeScore = -1;
			PickCardType(0, "HighCard", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {
				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonHighCard.setBackgroundResource(R.drawable.my_button);
					gButtonHighCard.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		if ((gMaxPickType == 2) || (gMaxPickType == 0)
				|| (this.gUserHaveFlower3 == true)) {
			gPlayerPickTypeScore = -1;
			PickCardType(0, "OnePair", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {
				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonOnePair.setBackgroundResource(R.drawable.my_button);
					gButtonOnePair.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		if ((gHaveThreeGameRuleFlag == true)
				&& ((gMaxPickType == 4) || (gMaxPickType == 0) || (this.gUserHaveFlower3 == true))) {

			gPlayerPickTypeScore = -1;
			PickCardType(0, "Three", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {
				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonThree.setBackgroundResource(R.drawable.my_button);
					gButtonThree.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		if ((gMaxPickType == 5) || (gMaxPickType == 0)
				|| (this.gUserHaveFlower3 == true)) {
			gPlayerPickTypeScore = -1;
			PickCardType(0, "Straight", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {
				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonStraight.setBackgroundResource(R.drawable.my_button);
					gButtonStraight.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		// With GameRule.gPlayType 1 a full house may also answer a straight. With 0 it answers
		// only a full house or a free lead.
		if (((GameRule.gPlayType == 0) && ((gMaxPickType == 7)
				|| (gMaxPickType == 0) || (this.gUserHaveFlower3 == true)))
				|| ((GameRule.gPlayType == 1) && (((gMaxPickType >= 5) && (gMaxPickType <= 7))
						|| (gMaxPickType == 0) || (this.gUserHaveFlower3 == true)))) {
			gPlayerPickTypeScore = -1;
			PickCardType(0, "FullHouse", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {

				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonFullHouse.setBackgroundResource(R.drawable.my_button);
					gButtonFullHouse.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		// Four of a kind and straight flush are probed against every lead type.
		gPlayerPickTypeScore = -1;
		PickCardType(0, "FourOfAKind", true);
		if (gPlayerPickTypeScore > gMaxPickTypeScore) {
			if ((this.gUserHaveFlower3 == false)
					|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(0,
							gPickCards) == true))) {
				gButtonFourOfAKind.setBackgroundResource(R.drawable.my_button);
				gButtonFourOfAKind.setEnabled(true);

				gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
				gButtonChooseOK.setEnabled(true);

				playerWillPass = false;
			}
		}

		gPlayerPickTypeScore = -1;
		PickCardType(0, "StraightFlush", true);
		if (gPlayerPickTypeScore > gMaxPickTypeScore) {
			if ((this.gUserHaveFlower3 == false)
					|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(0,
							gPickCards) == true))) {
				gButtonStraightFlush.setBackgroundResource(R.drawable.my_button);
				gButtonStraightFlush.setEnabled(true);

				gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
				gButtonChooseOK.setEnabled(true);

				playerWillPass = false;
			}
		}

		// No type beats the lead here, so with auto pass on the turn is passed at once.
		if ((playerWillPass == true) && (gAutoPass == 1)) {
			PickCardTypeOfPass(0);
		}
	}

	/**
	 * Repeating the same pickType continues the scan after the last candidate. A new type resets
	 * the start indexes to -1 so the scan begins afresh. Ok and Pass return -1.
	 */
	private int PickCardType(int playerNum, String pickType, boolean direction) {

		int ret_score = -1;

		// 不是同一種牌型, 回到起始位置
		if (pickType.equals(gPlayerPickType) == false) {
			for (int i = 0; i < gPickStartIndex.length; i++)
				gPickStartIndex[i] = -1;

			gPlayerPickType = pickType;
			gScanCardsStart = -1;
			gScanCardsEnd = -1;
		}

		// 不是按Ok/Pass, 清除所有已挑選的牌
		if ((pickType.equals("Ok") == false) && (pickType.equals("Pass") == false))
			gPickCards.clear();

		if (pickType.equals("Ok")) {
			PickCardTypeOfOk(playerNum);
		} else if (pickType.equals("Pass")) {
			PickCardTypeOfPass(playerNum);
		} else if (pickType.equals("HighCard")) {
			ret_score = PickCardTypeOfHighCard(playerNum, pickType, direction);
		} else if (pickType.equals("OnePair")) {
			ret_score = PickCardTypeOfOnePair(playerNum, pickType);
		} else if (pickType.equals("Three")) {
			ret_score = PickCardTypeOfThree(playerNum, pickType);
		} else if (pickType.equals("Straight")) {
			ret_score = PickCardTypeOfStraight(playerNum, pickType);
		} else if (pickType.equals("FullHouse")) {
			ret_score = PickCardTypeOfFullHouse(playerNum, pickType);
		} else if (pickType.equals("FourOfAKind")) {
			ret_score = PickCardTypeOfFour(playerNum, pickType);
		} else if (pickType.equals("StraightFlush")) {
			ret_score = PickCardTypeOfStraightFlush(playerNum, pickType);
		}

		// Ok and Pass act on the selection as it stands, which is why it is not cleared or shown
		// again for them.
		if ((playerNum == 0) && (pickType.equals("Ok") == false)
				&& (pickType.equals("Pass") == false)) {
			personCardPageStandIn(gPickCards, 1);
		}

		return ret_score;
	}

	private void PickCardTypeOfOk(int playerNum) {
		// Ok does nothing unless checkCard() passes and at least one card is picked.
		if ((checkCard()) && (gPickCards.size() > 0)) {
			// 按鈕要全部disable
			setAllButtonsDisable();

			if (gPlayerPickTypeScore >= 8000)
				gFace[0].setImageResource(R.drawable.person_face6);
			else
				gFace[0].setImageResource(R.drawable.person_face5);

			gMaxPickTypeScore = gPlayerPickTypeScore;
			gMaxPickTypeOwner = 0;
			throwPage(0, 1);
		}
	}

	private void PickCardTypeOfPass(int playerNum) {
		// the player cannot pass while holding the lead
		if (!((gMaxPickTypeOwner == 0) && (playerNum == 0))) {
			if (gPickCards.size() > 0) {
				// 把挑選過的牌放回去
				personCardPageStandIn(gPickCards, 0);
			}
			// 按鈕要全部disable
			setAllButtonsDisable();
			gFace[0].setImageResource(R.drawable.person_face2);

			throwPage(0, 0);
		}
	}

	private int PickCardTypeOfHighCard(int playerNum, String pickType,
			boolean direction) {
		int game_score = -1;

		if (direction) {
			// The start index advances one and wraps past the last index to 0, so from the reset
			// value -1 the scan starts at index 0. With start 4 and last index 12 the order is
			// 4..12, then 0..3.
			gPickStartIndex[0]++;
			if (gPickStartIndex[0] > gPageOrder[playerNum])
				gPickStartIndex[0] = 0;

			// scan from the start index to the end, then wrap around
			int[][] scanCardsIndex = { { gPickStartIndex[0], gPageOrder[playerNum] },
					{ 0, gPickStartIndex[0] - 1 } };
			for (int j = 0; j < 2; j++) {
				for (int h = scanCardsIndex[j][0]; h <= scanCardsIndex[j][1]; h++) {
					game_score = getCardTypeScore(playerNum, h, pickType);

					if (game_score > gMaxPickTypeScore) {
						boolean hightcard_result = false;
						if (gUserHaveFlower3 == false)
							hightcard_result = true;
						else if ((gUserHaveFlower3 == true)
								&& (isFlower3Exists(0, h) == true))
							hightcard_result = true;

						if (hightcard_result) {
							// Storing the found index makes the next call with the same type start
							// just after it.
							gPickStartIndex[0] = h;

							gPickCards.add(h);
							gPlayerPickTypeScore = game_score;
							return game_score;
						}
					}
				}
			}
		} else {
			// Going backwards, -1 wraps to the last index, so the first reverse scan starts at the
			// last card.
			gPickStartIndex[0]--;
			if (gPickStartIndex[0] < 0)
				gPickStartIndex[0] = gPageOrder[playerNum];

			int[][] scanCardsIndex = { { gPickStartIndex[0], 0 },
					{ gPageOrder[playerNum], gPickStartIndex[0] + 1 }, };

			for (int j = 0; j < 2; j++) {
				for (int h = scanCardsIndex[j][0]; h >= scanCardsIndex[j][1]; h--) {
					game_score = getCardTypeScore(playerNum, h, pickType);

					if (game_score > gMaxPickTypeScore) {
						boolean hightcard_result = false;
						if (gUserHaveFlower3 == false)
							hightcard_result = true;
						else if ((gUserHaveFlower3 == true)
								&& (isFlower3Exists(0, h) == true))
							hightcard_result = true;

						if (hightcard_result) {
							gPickStartIndex[0] = h;

							gPickCards.add(h);
							gPlayerPickTypeScore = game_score;
							return game_score;
						}
					}
				}
			}
		}

		return -1;
	}

	private int PickCardTypeOfOnePair(int playerNum, String pickType) {
		int game_score = -1;
		boolean pick_result = false;

		gPickStartIndex[0]++;
		if (gPickStartIndex[0] > gPageOrder[playerNum])
			gPickStartIndex[0] = 0;

		// scan from the start index to the end, then wrap around
		int [][] scanCardsIndex =  { { gPickStartIndex[0], gPageOrder[playerNum] - 1 },
				{ 0, gPickStartIndex[0] - 1 } };
		SearchCombo: 
			for (int j = 0; j < 2; j++) {
				for (int h = scanCardsIndex[j][0]; h <= scanCardsIndex[j][1]; h += 1) {

					// Only neighbouring cards are compared by code % 13, so a pair is found only
					// when its cards sit side by side, e.g. codes 5 and 18. The first range stops
					// one short of the last index because h + 1 is read, and the score comes from
					// the upper card.
					if ((gPageNum[playerNum][h] % 13) == (gPageNum[playerNum][h + 1] % 13)) {
						game_score = getCardTypeScore(playerNum, h + 1, pickType);
						if (game_score > gMaxPickTypeScore) {
							pick_result = false;
							if (gUserHaveFlower3 == false)
								pick_result = true;
							else if ((gUserHaveFlower3 == true)
									&& (isFlower3Exists(0,h,h+1) == true))
								pick_result = true;

							if (pick_result == true) {
								gPlayerPickTypeScore = game_score;
								gPickStartIndex[0] = h;
								break SearchCombo;
							}
						}
					}
				}
			}

		// On failure the advanced start index is kept, so the next call with this type begins
		// further on.
		if (pick_result) {
			gPickCards.add(gPickStartIndex[0]);
			gPickCards.add(gPickStartIndex[0] + 1);

			gLastPickNum = gPageNum[0][gPickStartIndex[0]] % 13;
			
			return game_score;
		} else {
			return -1;
		}
	}

	private Button gButtonChooseOK;
	private Button gButtonChoosePass;
	private Button gButtonFourOfAKind;
	private Button gButtonFullHouse;
	private Button gButtonHighCard;
	private Button gButtonOnePair;
	private Button gButtonStraight;
	private Button gButtonStraightFlush;
	private Button gButtonThree;

	private Boolean gHaveThreeGameRuleFlag;
	private boolean gUserHaveFlower3;

	private int gLastPickNum;

	private ImageView[] gFace;

	private int gAutoPass;
	private int gAILevel;

	private final int[] gPageOrder;
	private final int[][] gPageNum;

	private int[] gPickStartIndex;
	private int gScanCardsStart, gScanCardsEnd;
	private String gPlayerPickType;

	private List<Integer> gPickCards;

	private int gPlayerPickTypeScore;
	private int gMaxPickTypeOwner;
	/**
	 * -1 means no lead. Otherwise the thousands digit gives the type.
	 */
	private int gMaxPickTypeScore;

}
