package studio.norvavel.iPokerBigTwo.free;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionButton;
import java.util.ArrayList;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener
	{

		private DrawerLayout slideMenuLayout;
		private ListView slideMenuList;

		private SnowEffect se = null;
		private int gScreenWidth;

		private int gVersion = 1;
		private String gPreferenceDB = null;

		private TextView[] gFaceOrderNum;
		private ImageView gPromptImageForFlower3;
		private int gPlayer;
		private int[] gContinuePassNum;
		private int gCurrentScore = 100; // current Score
		private int gVoteDialogStatus;
		private int gPlayerFirst;
		private int gWinnerTransparentCard;
		private boolean gIsFirstGetWinner;
		private int gWinner;
		private boolean gUserHaveFlower3;
		private List<Integer> gOldPickCardNums;
		private boolean gGameRefreshing;
		private int gAILevel;
		private int gAILevelShow;
		private int gAILevelInterval;
		private ImageView[] gFace;

		private int g_time = 0;
		private boolean[] gPageDisplay;
		private int[] gPickStartIndex;
		private List<Integer> gPickCards;
		private boolean gIsClickCardChooseFlag;
		private int gShow2AThrowCntFlag;

		private String gPlayerPickType;
		private int gMaxPickTypeOwner;
		private int gMaxPickTypeScore;
		private int[] gShowAThrowCnt;
		private int[] gShow2ThrowCnt;

		private float px = 1;

		private boolean gOpaque;
		private int gMusicType = 2;
		private ExplosionField gExplosionField;
		private final int[][] gPageNum;
		private final int[] gPageOrder;
		// 2a throw cnt showing
		private ImageView[][] gShow2AThrowImageView;
		private boolean gFirstOomError = true;

		private SakuraEffect sakuraView = null;
		private List<Integer> gRewardSpecialCards = new ArrayList<Integer>();
		private FloatingActionButton fabRefresh;
		private RelativeLayout fabLayout;
		private ImageView[] gPage;
		private GestureDetector gGestureDetector;

		private RelativeLayout gCardStyleLayout;

		private Handler handler;

		/**
		 * Swipe handling on cards: a swipe up on the user's turn plays the picked cards.
		 */
		private void GestureInitial()
			{
				gGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
					{
						// Both thresholds must be exceeded, in pixels and in pixels per second.
						private static final int SWIPE_THRESHOLD = 100;
						private static final int SWIPE_VELOCITY_THRESHOLD = 100;

						@Override
						public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
							{
								// Start minus end, so a positive distanceY means the finger moved
								// up.
								float distanceX = e1.getX() - e2.getX();
								float distanceY = e1.getY() - e2.getY();
								if (Math.abs(distanceY) > Math.abs(distanceX))
									{
										// SWIPE UP
										if ((Math.abs(distanceY) > SWIPE_THRESHOLD)
												&& (Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD))
											{
												if (distanceY > 0 && gPlayer == 0)
													{
														// Ignored when nothing is picked.
														if (gPickCards.size() > 0) PickCardType(0, "Ok", true);
													}
												return true;
											}
									} else
									{
										// horizontal swipe
										if ((Math.abs(distanceX) > SWIPE_THRESHOLD)
												&& (Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD))
											{
												// Horizontal swipes are consumed with no action so
												// they don't fall through as taps.
												return true;
											}
									}

								// Returning false lets slower or shorter gestures reach the normal
								// click handling.
								return false;
							}
					});
				for (int i = 0; i < gPage.length; i++)
					{
						gPage[i].setOnTouchListener(new View.OnTouchListener()
							{
								@Override
								public boolean onTouch(View v, MotionEvent event)
									{
										return gGestureDetector.onTouchEvent(event);
									}
							});
					}
			}

		/**
		 * Deals a new hand, resets per-hand state and, after 1.2 s plus 1 s, starts play for
		 * whichever seat leads.
		 */
		private void pokerRestart()
			{
				// Counts deals; the dealing limits below use it, so the first deal and every 3rd
				// or 4th deal draw under tighter limits.
				g_time++;
				gFirstOomError = true;

				// A chosen value of 0 passes the pick to the prize process; any other value is
				// stored one above the index.
				if (PokerCard.gUserChooseCardStyle == 0)
					prizeCardStyleSingleProcess(null, 0, 0, false);
				else PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;

				if (PokerCard.gUserChooseCardNum == 0)
					prizeCardNumSingleProcess(null, 0, 0, false);
				else PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;

				if (PokerCard.gUserChooseCardType == 0)
					prizeCardTypeSingleProcess(null, 0, 0, false);
				else
				{
					PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					CardTypeTraditionStyleNumSetup();
				}
				// Types 24 and up use the custom picture. If it can't be loaded, the choice resets
				// to 0 and a built-in type is picked instead.
				if (PokerCard.gUserCardType >= 24)
				{
					if (PokerCard.gCustomFileBitmap == null)
					{
						PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(),
								gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
						if (PokerCard.gCustomFileBitmap == null)
						{
							PokerCard.gUserChooseCardType = 0;
							prizeCardTypeSingleProcess(null, 0, 0, false);
							baseModel.showDialog(mainProgram.this, null,
									getString(R.string.message_custom_not_found));
						}
					}
					if ((PokerCard.gCustomFileBitmap != null)
							&& (PokerCard.gCardBackgroundBitmap == null))
					{
						PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(),
								gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
					}
				} else PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(getBaseContext(),
						PokerCard.gUserCardType);

				// Math.random() * 2.0 truncates to 0 or 1.
				if (PokerCard.gUserChooseFrontCanvas == 0)
					PokerCard.gUserFrontCanvas = (int) (Math.random() * 2.0);
				else PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
				if (gCurrentScore < 0) gCurrentScore = 0;
				// Only recomputed while the level is 0. For example, a score of 250 with an
				// interval of 100 gives level 3. The interval must not be 0 here.
				if (gAILevel == 0) gAILevel = gCurrentScore / gAILevelInterval + 1;
				gAILevelShow = gAILevel;

				List<Integer> pSaveValue = new ArrayList<>();
				// Cards run 0..51, with suit = i / 13 and rank = i % 13. Reward cards, and card 2
				// when the user goes first, stay out of the draw pool because they are placed in
				// seat 0 below.
				for (int i = 0; i < 52; i++)
				{
					boolean pFlag = true;
					if ((gPlayerFirst == 1) && (i == 2))
					{
						pFlag = false;
					}
					for (int j = 0; j < gRewardSpecialCards.size(); j++)
					{
						if (i == gRewardSpecialCards.get(j))
						{
							pFlag = false;
							break;
						}
					}
					if (pFlag)
					{
						pSaveValue.add(i);
					}
					if (PokerCard.gUserCardType < 24)
					{
						setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
					} else
					{
						if (PokerCard.gCardBackgroundBitmap != null)
						{
							setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
						} else
						{
							if (PokerCard.gCustomFileBitmap != null)
							{
								setViewPokerCardBackground(i, PokerCard.gCustomFileBitmap);
							}
						}
					}

					gPage[i].setVisibility(View.VISIBLE);
					gPageDisplay[i] = false;
				}
				for (int i = 0; i <= 3; i++)
				{
					for (int j = 0; j < 13; j++)
					{
						gPageNum[i][j] = -1;
					}
				}
				boolean pFlag1 = false;

				// Reward cards fill the first slots of seat 0. They plus card 2 must fit in 13
				// slots, or the index overruns the row.
				for (int j = 0; j < gRewardSpecialCards.size(); j++)
				{
					gPageNum[0][j] = gRewardSpecialCards.get(j);
					if (gPageNum[0][j] == 2)
					{
						pFlag1 = true;
					}
				}
				if ((gPlayerFirst == 1) && (pFlag1 == false))
				{
					gPageNum[0][gRewardSpecialCards.size()] = 2;
				}
				// Rewards apply to this deal only.
				gRewardSpecialCards.clear();
				// Seats 3..1 draw first under limits; seat 0 fills its empty slots from what
				// remains.
				for (int max = 3; max >= 0; max--)
				{
					int pRank0Num = 0;
					int pNum = 0;
					for (int min = 0; min < 13; min++)
					{
						if (gPageNum[max][min] == -1)
						{
							for (;;)
							{
								int pIndex = (int) (Math.random() * pSaveValue.size()); // map size
								int count = pSaveValue.get(pIndex);
								// The counters grow on every draw of that rank, including rejected
								// ones. Each computer hand therefore gets at most two rank-0
								// cards, at most two rank-1 cards and at most three of both
								// together.
								int temp = count % 13;
								if (temp == 0)
									pRank0Num++;
								if (temp == 1)
									pNum++;
								boolean pAccept = true;
								// limit the rank 0 and rank 1 cards dealt to computer players
								if (max != 0)
								{
									if ((((temp == 0) && (pRank0Num >= 3))) || ((temp == 1) && (pNum >= 3))
											|| (((temp == 0) || (temp == 1)) && (pRank0Num + pNum >= 4)))
									{
										pAccept = false;
									} else if ((g_time <= 1 || g_time % 4 == 0) && temp == 0 && pRank0Num == 2)
									{
										pAccept = false;
									} else if ((g_time <= 1 || g_time % 3 == 0) && temp == 1 && pNum == 2)
									{
										pAccept = false;
									}
								}

								if (pAccept)
								{
									gPageNum[max][min] = count;
									pSaveValue.remove(pIndex);
									break;
								}
							}
						}
						// The holder of card 2 leads.
						if (gPageNum[max][min] == 2)
						{
							gPlayer = max;
						}
					}
				}
				// In play type 1, the last winner leads instead, unless the user is set to go
				// first or there is no winner yet (-1).
				if (GameRule.gPlayType == 1)
				{
					if (gPlayerFirst == 0)
					{
						gPlayer = (gWinner == -1) ? gPlayer : gWinner;
					}
				}

				for (int i = 0; i < 4; i++)
				{
					SortUserPokerCards(i);
				}
				for (int i = 0; i < 4; i++)
				{
					// 12 is the last slot index, so the counter shows 13.
					gPageOrder[i] = 12;
					gFaceOrderNum[i].setText("" + (gPageOrder[i] + 1));
					gFaceOrderNum[i].setTextColor(Color.BLACK);
					gFaceOrderNum[i].setTypeface(null, Typeface.NORMAL);
					gFaceOrderNum[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * px);
					if (i != 0)
					{
						gFaceOrderNum[i].bringToFront();
					}
					gContinuePassNum[i] = 0;
				}
				gFace[0].setImageResource(R.drawable.person_face1);

				for (int i = 0; i < 4; i++)
				{
					for (int j = 0; j < 13; j++)
					{
						pageInitLocation(i, j);
					}

				}

				// Opponents' hands are shown face up only when transparent cards are on and opaque
				// mode is off.
				if (gWinnerTransparentCard == 1)
				{
					if (!gOpaque)
					{
						for (int i = 1; i <= 3; i++)
						{
							for (int j = 0; j < 13; j++)
							{
								setViewPokerCardBitmap(gPage[gPageNum[i][j]], gPageNum[i][j] / 13, gPageNum[i][j] % 13,
										false);
								gPageDisplay[gPageNum[i][j]] = true;
							}
						}
					}
				}
				for (int i = 0; i < 13; i++)
				{
					setViewPokerCardBitmap(gPage[gPageNum[0][i]], gPageNum[0][i] / 13, gPageNum[0][i] % 13, false);
					gPageDisplay[gPageNum[0][i]] = true;
				}
				gPlayerPickType = "Ok";
				gMaxPickTypeOwner = -1;
				gMaxPickTypeScore = -1;
				gOldPickCardNums.clear();
				for (int i = 0; i < gPickStartIndex.length; i++)
				{
					gPickStartIndex[i] = -1;
				}
				gIsClickCardChooseFlag = false;
				setAllButtonsDisable();
				gCardStyleLayout.setVisibility(View.INVISIBLE);

				for (int i = 0; i < gShow2ThrowCnt.length; i++)
				{
					gShow2ThrowCnt[i] = 0;
					gShow2AThrowImageView[1][i].setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < gShowAThrowCnt.length; i++)
				{
					gShowAThrowCnt[i] = 0;
					gShow2AThrowImageView[0][i].setVisibility(View.INVISIBLE);
				}
				if (gShow2AThrowCntFlag == 1)
				{
					gShow2AThrowImageView[0][4].setVisibility(View.VISIBLE);
					gShow2AThrowImageView[1][4].setVisibility(View.VISIBLE);
				} else
				{
					gShow2AThrowImageView[0][4].setVisibility(View.INVISIBLE);
					gShow2AThrowImageView[1][4].setVisibility(View.INVISIBLE);
				}

				showTitle();
				if (gPlayer == 0)
				{
					showOrHidePlayer(0, true);
				} else
				{
					showOrHidePlayer(gPlayer, true);
				}

				playMusic(gMusicType);

				// Adding a view that already has a parent throws. Swallowing the exception lets
				// the restart go on when the effect view is still attached from an earlier deal.
				if (se != null)
				{
					try
					{
						addContentView(se,
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT));
					} catch (Exception e)
					{
					}
				}
				if (sakuraView != null)
				{
					try
					{
						addContentView(sakuraView,
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT));
					} catch (Exception e)
					{
					}
				}

				// Refresh stays off while a computer leads; the delayed start turns it back on
				// only when the user leads.
				if (gPlayer > 0)
					fabRefresh.setEnabled(false);
				// Any nonzero status goes back to 1 on each deal.
				if (gVoteDialogStatus != 0)
					gVoteDialogStatus = 1;
				gPromptImageForFlower3.setVisibility(View.VISIBLE);
				// The winner-leads prompt shows once, on the first deal after a winner exists.
				if (gPlayerFirst == 0 && GameRule.gPlayType == 1
						&& gIsFirstGetWinner == false && gWinner != -1)
				{
					gPromptImageForFlower3.setImageResource(R.drawable.winner_first);
					gIsFirstGetWinner = true;
				}

				gExplosionField = ExplosionField.attach2Window(this);

				fabLayout.bringToFront();
				// Cleared before the delayed start, so the 2.2 s delay runs with refreshing
				// already false.
				gGameRefreshing = false;

				handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
							{
								gExplosionField.clear();
								gExplosionField.explode(gPromptImageForFlower3, false, false);
								handler.postDelayed(new Runnable()
									{
										@Override
										public void run()
											{
												if (gPlayer > 0)
													{
														gUserHaveFlower3 = false;

														if (GameRule.gPlayType == 0)
															{
																computerPlay(gPlayer, true);
															} else
															{
																// The flag is always true in play type 0; in type 1
																// it is true only while no winner is recorded.
																computerPlay(gPlayer, gWinner == -1 ? true : false);
															}
													} else
													{
														fabRefresh.setEnabled(true);
														if (GameRule.gPlayType == 0)
															{
																personPlay(true);
															} else
															{
																personPlay(gWinner == -1 ? true : false);
															}
													}
											}
									}, 1000);
							}
					}, 1200);

			}

		/**
		 * Builds the slide-out settings menu. The item positions in the switch must match the
		 * adapter's row order.
		 */
		private void sidebarInitial()
			{

				slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);
				slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener()
					{
						@Override
						public void onDrawerSlide(View drawerView, float slideOffset)
							{
							}

						@Override
						public void onDrawerOpened(View drawerView)
							{
							}

						@Override
						public void onDrawerClosed(View drawerView)
							{
							}

						@Override
						public void onDrawerStateChanged(int newState)
							{
								// Rebuilds the list when a drag starts on a closed drawer, so its
								// rows show the current settings.
								if (newState == DrawerLayout.STATE_DRAGGING
										&& !slideMenuLayout.isDrawerOpen(slideMenuList))
									{
										setSidebarAdapter();
									}
							}
					});

				slideMenuList = (ListView) findViewById(R.id.slideMenuList);
				ViewGroup.LayoutParams layoutParams = slideMenuList.getLayoutParams();
				// 88% of the screen, so a width of 1080 px gives 950 px.
				layoutParams.width = (int) (gScreenWidth * 0.88f);
				// ListView Background
				slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg);
				setSidebarAdapter();

				slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
							{
								// The drawer closes before the chosen dialog opens.
								if (slideMenuLayout.isDrawerOpen(slideMenuList))
									{
										slideMenuLayout.closeDrawer(slideMenuList);
									}

								switch (position)
									{
									case 0:
										setupGameRuleAndAILevelDialog(false);
										break;

									case 1:
										// Res
										myChooseCardResolution();
										break;
									case 2:
										// Pic
										prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25,
												GameRule.gDefinePictureUnlockScore, true);
										break;
									case 3:
										// CarType
										myChooseCardType();
										break;
									case 4:
										// style
										myChooseCardStyle();
										break;
									case 5:
										// CardNum
										myChooseCardNum();
										break;
									case 6:
										// Effect
										myChooseCardEffect();
										break;
									case 7:
										myChooseCardStyleFrontCanvas();
										break;
									case 8:
										// DefinePlayer
										myDefinePlayer();
										break;
									case 9:
										// Leaderboard
										ShowLeaderboard();
										break;
									case 10:
										myPlayerFirst();
										break;
									case 11:
										changeAutoPassDialog();
										break;
									case 12:
										changeShow2aThrowDialog();
										break;
									case 13:
										changeButtonModelDialog();
										break;
									case 14:
										myWinnerTransparentCard();
										break;
									case 15:
										myChooseCardAnimation();
										break;
									case 16:
										myThrowSpeed();
										break;
									case 17:
										myShowRefreshDialog();
										break;
									case 18:
										// Sound
										changeMusicAndBackgroundDialog();
										break;
									case 19:
										myBackupGameInfo();
										break;

									case 20:
										baseModel.myViewAllApp(mainProgram.this, 0);
										break;
									}
							}
					});
			}

	}
